/*
 * Adapts an SdkCallback so that a function receiving an IntArray reports it as SdkResult.Success.
 */
package com.sylatix.interleave

import com.sylatix.utils_data.SdkCallback
import com.sylatix.utils_data.SdkResult

class IntArraySuccessCallback(val callback: SdkCallback<IntArray>) : (IntArray) -> Unit {
    override fun invoke(result: IntArray) =
        callback.result(SdkResult.Success(result))
}
