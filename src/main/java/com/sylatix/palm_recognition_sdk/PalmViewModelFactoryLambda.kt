/*
 * Resolves the lazy store owner on first call, then returns that owner's ViewModelStore each time.
 */
package com.sylatix.palm_recognition_sdk

import androidx.lifecycle.ViewModelStore

import kotlin.Lazy

import androidx.lifecycle.ViewModelStoreOwner as setScrapContainer

class PalmViewModelFactoryLambda(val lazy: Lazy<setScrapContainer>) : () -> ViewModelStore {
    override fun invoke() = lazy.value.viewModelStore
}
