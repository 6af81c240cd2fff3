/*
 * Inflates a layout as the activity's content view and returns its generated data binding.
 */
package com.mp.apptools

import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.support.v4.app.FragmentActivity

fun <B : ViewDataBinding> FragmentActivity.inflateBinding(layResid: Int): B =
        DataBindingUtil.setContentView(this, layResid)
