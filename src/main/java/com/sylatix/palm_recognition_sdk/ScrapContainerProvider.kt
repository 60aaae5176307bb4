/*
 * Supplies a ScrapContainer by casting the wrapped provider's result, and any other type throws
 * ClassCastException.
 */
package com.sylatix.palm_recognition_sdk

import androidx.lifecycle.ViewModelStoreOwner as ScrapContainer

class ScrapContainerProvider(private val provider: () -> Any?):()-> ScrapContainer{
    override fun invoke(): ScrapContainer = provider.invoke() as ScrapContainer
}
