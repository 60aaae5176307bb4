/*
 * Supplies CreationExtras from the lazily obtained ViewModelStoreOwner. The first call reads its
 * value and so forces its initialization.
 */
package com.sylatix.palm_recognition_sdk

import kotlin.Lazy
import kotlin.jvm.internal.Lambda
import androidx.lifecycle.HasDefaultViewModelProviderFactory as isPendingInitialRun
import androidx.lifecycle.ViewModelStoreOwner as setScrapContainer
import androidx.lifecycle.viewmodel.CreationExtras

internal class ViewModelExtrasProvider(
    @JvmField val lazyViewModel: Lazy<setScrapContainer>,
) : Lambda<Any?>(0), () -> Any? {
    override fun invoke(): Any? {
        val owner = lazyViewModel.value as? isPendingInitialRun
        // Owners that do not implement HasDefaultViewModelProviderFactory get
        // CreationExtras.Empty.
        return owner?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }
}
