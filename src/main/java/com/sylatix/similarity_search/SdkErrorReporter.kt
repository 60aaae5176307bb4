/*
 * Delivers every throwable given to it through the callback as SdkResult.Error; the callback's
 * result type is irrelevant.
 */
package com.sylatix.similarity_search

import com.sylatix.utils_data.SdkCallback
import com.sylatix.utils_data.SdkResult

internal class SdkErrorReporter(private val callback: SdkCallback<*>) :
    (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        callback.result(SdkResult.Error(e))
    }
}
