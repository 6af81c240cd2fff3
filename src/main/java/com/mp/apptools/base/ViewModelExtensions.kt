package com.mp.apptools.base

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProviders
import android.support.v4.app.Fragment
import kotlin.reflect.KClass

fun <VM : ViewModel> Fragment.getViewModel(modelClass: KClass<VM>, isParent: Boolean): VM {
    // scoped to this fragment when isParent is set, otherwise to the hosting activity
    val provider = if (isParent) {
        ViewModelProviders.of(this, ViewModelFactoryHolder.viewModelFactory)
    } else {
        // Throws when the fragment is not attached to an activity.
        ViewModelProviders.of(activity!!, ViewModelFactoryHolder.viewModelFactory)
    }
    return provider.get(modelClass.java)
}

fun <VM : BindViewModel<VIEW>, VIEW> Fragment.getViewModelForView(
        view: VIEW, modelClass: KClass<VM>, isParent: Boolean = false): VM {
    val viewModel = getViewModel(modelClass, isParent)
    val binder = ViewModelBinder(view, viewModel)
    // Non-recursive registration means view must be a fragment held directly by the activity's
    // manager. Nested fragments never reach the binder, so it would never unregister.
    activity!!.supportFragmentManager!!
            .registerFragmentLifecycleCallbacks(binder, false)
    return viewModel
}

/**
 * Lazy getViewModelForView with this fragment as the view; resolved on first use, so only once the
 * fragment has its activity.
 */
@Suppress("UNCHECKED_CAST")
inline fun <VIEW, reified VM : BindViewModel<VIEW>> Fragment.viewModelForView(): Lazy<VM> =
        lazy { getViewModelForView(this as VIEW, VM::class) }
