package com.sylatix.interleave

import com.sylatix.utils_data.SdkCallback
import com.sylatix.utils_data.SdkResult

/**
 * Passes a failure of the short-token transformation to the callback wrapped in SdkResult.Error.
 */
internal class ErrorResultHandler(private val callback: SdkCallback<*>) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        callback.result(SdkResult.Error(error))
    }
}
