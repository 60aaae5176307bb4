/*
 * Builds saved-state-aware ViewModels from an injected map of per-class assisted factories. create
 * binds the map to an owner through an AbstractSavedStateViewModelFactory, and each request goes
 * to createAssistedInjectViewModel, which returns null when no key matches.
 */
package com.sylatix.utils_ui.di.factory

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import javax.inject.Inject

/** Factory which accumulates [AssistedSavedStateViewModelFactory] and returns [AbstractSavedStateViewModelFactory]*/
class InjectingSavedStateViewModelFactory @Inject constructor(
        private val assistedFactories: Map<Class<out ViewModel>, @JvmSuppressWildcards AssistedSavedStateViewModelFactory<out ViewModel>>) {

    fun create(
            owner: SavedStateRegistryOwner,
            bundle: Bundle? = null
    ): AbstractSavedStateViewModelFactory {

        return object : AbstractSavedStateViewModelFactory(owner, bundle) {
            override fun <T : ViewModel> create(
                    key: String,
                    modelClass: Class<T>,
                    handle: SavedStateHandle
            ): T {

                // The generic cast is unchecked at runtime, so only a null lookup result reaches
                // the throw.
                return createAssistedInjectViewModel(modelClass, handle) as? T
                        ?: throw IllegalArgumentException("Unknown model class $modelClass")
            }
        }
    }

    internal fun <T : ViewModel> createAssistedInjectViewModel(
            modelClass: Class<T>,
            handle: SavedStateHandle
    ): ViewModel? {

        // Tries an exact class match first.
        val factory = assistedFactories[modelClass as Class<out ViewModel>]
        if (factory != null) return factory.create(handle)

        // Otherwise it takes the first registered key that is a subclass of the requested class,
        // in map iteration order. For example, asking for a base class returns whichever subclass
        // factory comes first.
        for (entry in assistedFactories.entries) {
            if (modelClass.isAssignableFrom(entry.key))
                return (entry.value as AssistedSavedStateViewModelFactory<T>).create(handle)
        }

        return null
    }
}
