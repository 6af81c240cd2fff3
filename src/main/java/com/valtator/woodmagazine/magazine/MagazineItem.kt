/*
 * Wraps a wood with an observable selected flag that a bound view toggles.
 */
package com.valtator.woodmagazine.magazine

import android.databinding.ObservableBoolean
import android.view.View
import com.valtator.woodmagazine.db.Wood
import com.mp.apptools.extensions.toggle

class MagazineItem(val wood: Wood) {
    val selected = ObservableBoolean()
    fun toggle(v: View) = selected.toggle()
}
