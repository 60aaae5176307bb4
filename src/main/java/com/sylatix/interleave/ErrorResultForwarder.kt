/*
 * Adapts an SdkCallback of any type into a Throwable handler that reports each throwable as
 * SdkResult.Error.
 */
package com.sylatix.interleave

import com.sylatix.utils_data.SdkCallback
import com.sylatix.utils_data.SdkResult

internal class ErrorResultForwarder(private val callback: SdkCallback<*>) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        callback.result(SdkResult.Error(throwable))
    }
}
