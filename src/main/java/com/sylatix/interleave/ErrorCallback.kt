/*
 * Adapts an SdkCallback so that a function receiving a Throwable reports it as SdkResult.Error.
 */
package com.sylatix.interleave

import com.sylatix.utils_data.SdkCallback
import com.sylatix.utils_data.SdkResult

class ErrorCallback(val callback: SdkCallback<*>) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) =
        callback.result(SdkResult.Error(throwable))
}
