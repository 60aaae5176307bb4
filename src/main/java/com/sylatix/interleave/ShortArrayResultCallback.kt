/*
 * Adapts an SdkCallback into a (ShortArray) -> Unit function that wraps each received array in
 * SdkResult.Success and passes it on.
 */
package com.sylatix.interleave

import com.sylatix.utils_data.SdkCallback
import com.sylatix.utils_data.SdkResult

internal class ShortArrayResultCallback(private val callback: SdkCallback<ShortArray>) : (ShortArray) -> Unit {
    override fun invoke(shorts: ShortArray) {
        callback.result(SdkResult.Success(shorts))
    }
}
