package com.mp.apptools.base

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager

/**
 * Fragment lifecycle callbacks that hand the bound fragment to its BindViewModel,
 * clear it again and finally unregister themselves.
 */
class ViewModelBinder<VM : BindViewModel<VIEW>, VIEW> internal constructor(
        private val view: VIEW,
        private val viewModel: VM) : FragmentManager.FragmentLifecycleCallbacks() {

    override fun onFragmentStarted(fm: FragmentManager, fragment: Fragment) {
        // Callbacks fire for every fragment in the manager. The identity check restricts work to
        // the bound view.
        if (fragment === view) {
            viewModel.setValue(view)
        }
    }

    override fun onFragmentStopped(fm: FragmentManager, fragment: Fragment) {
        if (fragment === view) {
            viewModel.clearValue()
        }
    }

    override fun onFragmentDestroyed(fm: FragmentManager, fragment: Fragment) {
        if (fragment === view) {
            // The binder removes itself only for its own fragment and receives no events
            // afterwards.
            fm.unregisterFragmentLifecycleCallbacks(this)
        }
    }
}
