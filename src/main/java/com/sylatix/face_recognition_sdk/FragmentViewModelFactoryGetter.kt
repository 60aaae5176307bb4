/*
 * Supplies a ViewModel factory on demand. The store owner is resolved only when invoke runs, and
 * the owner's default factory is preferred.
 */
package com.sylatix.face_recognition_sdk

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

internal class FragmentViewModelFactoryGetter(
  private val fragment: Fragment,
  private val ownerLazy: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
  override fun invoke(): ViewModelProvider.Factory {
    val owner = ownerLazy.value
    val provider = owner as? HasDefaultViewModelProviderFactory
    // Returns early with the owner's factory when it has one. If the owner does not implement
    // HasDefaultViewModelProviderFactory, provider is null and the fragment's default factory is
    // used instead.
    provider?.defaultViewModelProviderFactory?.let { return it }
    return fragment.defaultViewModelProviderFactory
  }
}
