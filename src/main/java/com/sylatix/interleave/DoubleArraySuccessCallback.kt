/*
 * Adapts an SdkCallback so that a function receiving a DoubleArray reports it as
 * SdkResult.Success.
 */
package com.sylatix.interleave

import com.sylatix.utils_data.SdkCallback
import com.sylatix.utils_data.SdkResult

class DoubleArraySuccessCallback(val callback: SdkCallback<DoubleArray>) : (DoubleArray) -> Unit {
    override fun invoke(result: DoubleArray) =
        callback.result(SdkResult.Success(result))
}
