/*
 * Signals completion without a value by sending SdkResult.Success(Unit) to the given callback.
 */
package com.sylatix.similarity_search

import com.sylatix.utils_data.SdkCallback
import com.sylatix.utils_data.SdkResult

internal class UnitSuccessCallback(private val callback: SdkCallback<Unit>): () -> Unit {
    override fun invoke() = callback.result(SdkResult.Success(Unit))
}
