/*
 * Exposes header fields for data binding, sharing the title and trial-banner observables of the
 * register module's state and deriving a trial message from its remaining days. startListening
 * recomputes the message and subscribes to remaining-day changes, and stopListening removes that
 * same callback instance.
 */
package com.valtator.woodmagazine

import android.databinding.Observable
import android.databinding.ObservableBoolean
import android.databinding.ObservableField
import com.valtator.woodmagazine.register.RegisterModule

class HeaderModel(
        private val rm: RegisterModule,
        private val app: MagApp) {

    val titleText: ObservableField<String> = rm.state.titleText
    val trialBannerVisible: ObservableBoolean = rm.state.trialBannerVisible
    val trialText: ObservableField<String> = ObservableField(buildTrialText())

    // Refreshes the trial text whenever the remaining trial days change
    private val trialListener = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable, propertyId: Int) {
            trialText.set(buildTrialText())
        }
    }

    fun startListening() {
        trialText.set(buildTrialText())
        rm.state.remainingDays.addOnPropertyChangedCallback(trialListener)
    }

    fun stopListening() {
        rm.state.remainingDays.removeOnPropertyChangedCallback(trialListener)
    }

    fun clearSession()=rm.logout()

    private fun buildTrialText(): String {
        val days = rm.state.remainingDays.get()
        return when {
            // For example, 5 days yields the remaining-days label followed by ":5", while any
            // negative count yields the expiry text.
            days >= 0 -> app.getString(R.string.remaining_trial_days) + ":" + days
            rm.state.remainingDays.get() < 0 -> app.getString(R.string.trial_expire)
            else -> ""
        }
    }
}
