/*
 * Static view setters; setVisible hides with GONE, so hidden views take no layout space, and
 * setTextClearingError clears any shown error before setting the text.
 */
package com.mp.apptools.extensions

import android.view.View
import android.widget.EditText
import android.widget.ImageView

fun setVisible(v: View, visible: Boolean) {
    v.visibility = if (visible) View.VISIBLE else View.GONE
}

fun setSelectedState(v: View, selectedState: Boolean) {
    v.isSelected = selectedState
}

fun setImageResourceId(v: ImageView, resId: Int) {
    v.setImageResource(resId)
}

fun setTextClearingError(view: EditText, value: String?) {
    view.error = null
    view.setText(value)
}

fun setOnClickRunnable(v: View, l: Runnable) {
    v.setOnClickListener { l.run() }
}
