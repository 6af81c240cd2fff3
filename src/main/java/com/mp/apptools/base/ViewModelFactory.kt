package com.mp.apptools.base

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import javax.inject.Provider

/**
 * Creates view models from the given providers; when no provider is registered for the
 * requested class, the first provider of a subclass is used.
 */
class ViewModelFactory(private val creators: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // An exact class match takes precedence.
        var creator: Provider<out ViewModel>? = creators[modelClass]
        if (creator == null) {
            // The fallback follows map iteration order. With several subclasses registered, that
            // order decides which one wins.
            for ((key, value) in creators) {
                if (modelClass.isAssignableFrom(key)) {
                    creator = value
                    break
                }
            }
        }
        if (creator == null) {
            // Classes with no matching provider are rejected here.
            throw IllegalArgumentException("wrong model class for $modelClass")
        }

        try {
            @Suppress("UNCHECKED_CAST")
            return creator.get() as T
        } catch (e: Exception) {
            // Any provider failure is rethrown with the original as its cause.
            throw RuntimeException(e)
        }

    }
}
