/*
 * Holds one shared view model factory; reading it before assignment throws.
 */
package com.mp.apptools.base

import android.arch.lifecycle.ViewModelProvider
import android.content.Context

object ViewModelFactoryHolder {

    lateinit var viewModelFactory: ViewModelProvider.Factory

    private val factoryProvider = { _: Context -> viewModelFactory }
}
