/*
 * Resolves the store owner only when invoked and returns its default creation extras. It returns
 * CreationExtras.Empty when the owner does not implement HasDefaultViewModelProviderFactory.
 */
package com.sylatix.face_recognition_sdk

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

internal class ViewModelCreationExtrasGetter(private val storeLazy: Lazy<ViewModelStoreOwner>) :
  () -> CreationExtras {
  override fun invoke(): CreationExtras {
    // Reading value here triggers the lazy, so the owner is not created until extras are
    // requested.
    val owner = storeLazy.value
    val provider = owner as? HasDefaultViewModelProviderFactory
    return provider?.defaultViewModelCreationExtras ?: CreationExtras.Empty
  }
}
