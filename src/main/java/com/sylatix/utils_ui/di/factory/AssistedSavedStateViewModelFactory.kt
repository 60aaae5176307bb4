/*
 * Contract for building one ViewModel type from its SavedStateHandle.
 */
package com.sylatix.utils_ui.di.factory

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

interface AssistedSavedStateViewModelFactory<T : ViewModel> {
    fun create(handle: SavedStateHandle): T
}
