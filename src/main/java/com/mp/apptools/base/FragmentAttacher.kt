/*
 * Activity lifecycle callbacks that perform dagger injection as each activity is created and hook
 * fragment injection onto its support fragment manager. Only onActivityCreated acts; the other
 * callbacks are empty. For a FragmentActivity it registers InjectingFragmentCallbacks with
 * recursion on, so fragments in child fragment managers are injected as well.
 */
package com.mp.apptools.base

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.support.v4.app.FragmentManager
import dagger.android.AndroidInjection
import dagger.android.support.AndroidSupportInjection
import dagger.android.support.HasSupportFragmentInjector

/**
 * Automatically injects activities and fragments if they implement Injectable.
 */

class FragmentAttacher : Application.ActivityLifecycleCallbacks {
    override fun onActivityPaused(activity: Activity?) {
    }

    override fun onActivityResumed(activity: Activity?) {
    }

    override fun onActivityStarted(activity: Activity?) {
    }

    override fun onActivityDestroyed(activity: Activity?) {
    }

    override fun onActivitySaveInstanceState(activity: Activity?, outState: Bundle?) {
    }

    override fun onActivityStopped(activity: Activity?) {
    }

    override fun onActivityCreated(activity: Activity?, savedInstanceState: Bundle?) {
        activity?.let { attachFragmentListener(it) }
    }

    private fun attachFragmentListener(activity: Activity) {
        // Activities are injected only when they implement HasSupportFragmentInjector or
        // Injectable; other activities pass through untouched.
        if (activity is HasSupportFragmentInjector || activity is Injectable) {
            AndroidInjection.inject(activity)
        }
        if (activity is FragmentActivity) {
            activity.supportFragmentManager?.registerFragmentLifecycleCallbacks(InjectingFragmentCallbacks(), true)

        }
    }

    class InjectingFragmentCallbacks : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentCreated(fm: FragmentManager, fragment: Fragment, savedInstanceState: Bundle?) {
            // Fragments not marked Injectable are skipped; this callback runs after the fragment's
            // own onCreate has returned, so injected fields are not yet set inside onCreate.
            if (fragment is Injectable) {
                AndroidSupportInjection.inject(fragment)
            }
        }
    }
}
