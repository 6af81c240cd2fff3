/*
 * Abstract application base that hands dagger its activity injector and, through setupLifecycle,
 * registers FragmentAttacher for activity callbacks and publishes viewModelFactory to
 * ViewModelFactoryHolder. Both lateinit fields must be assigned before activityInjector or
 * setupLifecycle is called.
 */
package com.mp.apptools.base

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.arch.lifecycle.ViewModelProvider
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasActivityInjector

@SuppressLint("Registered")
abstract class BaseApplication : Application(), HasActivityInjector {

    lateinit var aInjector: DispatchingAndroidInjector<Activity>
    lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun activityInjector(): AndroidInjector<Activity> = aInjector

    fun setupLifecycle(app: Application) {
        app.registerActivityLifecycleCallbacks(FragmentAttacher())
        ViewModelFactoryHolder.viewModelFactory = viewModelFactory
    }
}
