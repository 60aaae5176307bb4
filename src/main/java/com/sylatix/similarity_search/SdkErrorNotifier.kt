/*
 * Reports a failure by wrapping the received throwable in SdkResult.Error and sending it to the
 * callback.
 */
package com.sylatix.similarity_search

import com.sylatix.utils_data.SdkCallback
import com.sylatix.utils_data.SdkResult

internal class SdkErrorNotifier(private val callback: SdkCallback<*>) :
    (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        callback.result(SdkResult.Error(e))
    }
}
