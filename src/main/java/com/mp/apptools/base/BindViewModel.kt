package com.mp.apptools.base

import android.arch.lifecycle.ViewModel

abstract class BindViewModel<T> : ViewModel() {

    /**
     * Null until setValue is called, and null again after clear2.
     */
    var value: T? = null
        private set

    open fun setValue(value: T) {
        this.value = value
    }

    open fun clear2() {
        value = null
    }
}
