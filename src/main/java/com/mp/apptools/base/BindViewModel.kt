package com.mp.apptools.base

import android.arch.lifecycle.ViewModel

abstract class BindViewModel<T> : ViewModel() {

    /**
     * Null until setValue is called, and null again after clearValue.
     */
    var value: T? = null
        private set

    open fun setValue(value: T) {
        this.value = value
    }

    open fun clearValue() {
        value = null
    }
}
