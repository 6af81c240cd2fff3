/*
 * Groups the observable fields the registration screens bind to; RegisterModule fills them, and
 * logout calls reset.
 */
package com.valtator.woodmagazine.register

import android.databinding.ObservableBoolean
import android.databinding.ObservableField
import android.databinding.ObservableInt
import java.util.concurrent.atomic.AtomicReference

/**
 * id is a plain AtomicReference, not an observable, and holds the uid used as the database key.
 */
class RegisterState(val email: ObservableField<String> = ObservableField(""),
                    val isLogged: ObservableBoolean = ObservableBoolean(),
                    val isRegistered: ObservableBoolean = ObservableBoolean(),
                    val remainingDays: ObservableInt = ObservableInt(),
                    val titleText: ObservableField<String> = ObservableField(""),
                    val trialBannerVisible: ObservableBoolean = ObservableBoolean(),
                    val id: AtomicReference<String> = AtomicReference()) {

    fun reset() {
        email.set("")
        isLogged.set(false)
        isRegistered.set(false)
        remainingDays.set(0)
        titleText.set("")
        trialBannerVisible.set(false)
        // After reset, id holds an empty string, while a new instance starts with null.
        id.set("")
    }
}
