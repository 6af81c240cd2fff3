/*
 * Puts an activity injector and a view model factory into a BaseApplication by assigning its
 * fields, one field per method.
 */
package com.mp.apptools.base;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProvider;

import dagger.android.DispatchingAndroidInjector;

public final class BaseAppInjector {

    /**
     * Both write the fields directly, so they must stay non-private.
     */
    public static void injectActivityInjector(BaseApplication app, DispatchingAndroidInjector<Activity> aInjector) {
        app.aInjector = aInjector;
    }

    public static void injectViewModelFactory(BaseApplication app, ViewModelProvider.Factory viewModelFactory) {
        app.viewModelFactory = viewModelFactory;
    }

}
