/*
 * Chooses a view model factory each time it is invoked. The lazy owner is forced on the first
 * call, and its own default factory is preferred over the fragment's.
 */
package com.sylatix.palm_recognition_sdk

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

/** Supplies the owner's default view model factory, falling back to the fragment's own. */
class FragmentViewModelLambda(
    val fragment: Fragment,
    val ownerLazy: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        val owner = ownerLazy.value
        // The fragment's factory is used if the owner lacks the interface or its factory is null.
        return if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
        else fragment.defaultViewModelProviderFactory
    }
}
