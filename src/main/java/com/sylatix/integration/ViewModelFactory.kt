package com.sylatix.integration

import androidx.lifecycle.ViewModelProvider as FactoryHost
import androidx.lifecycle.ViewModel as ManagedViewModel
import javax.inject.Provider

@Suppress("FunctionName")
class ViewModelFactory(
    val creators: Map<Class<*>, @JvmSuppressWildcards Provider<@JvmSuppressWildcards ManagedViewModel>>,
) : FactoryHost.Factory {

    /** Returns a new [T] from the creator registered for [modelClass], or else for the first registered subtype of it. */
    override fun <T : ManagedViewModel> create(modelClass: Class<T>): T {
        var creator = creators[modelClass]
        if (creator == null) {
            for ((cls, crt) in creators) {
                // If several registered classes are subtypes, map iteration order picks the
                // winner.
                if (modelClass.isAssignableFrom(cls)) {
                    creator = crt
                    break
                }
            }
            // Throws IllegalArgumentException when no exact or subtype creator exists.
            requireNotNull(creator) { "unknown model class $modelClass" }

        }
        // The provider is asked via get() on every call.
        return creator.get() as T
    }
}
