/*
 * Passes any throwable it receives to the SDK callback, wrapped as SdkResult.Error, whatever the
 * callback's type argument.
 */
package com.sylatix.similarity_search

import com.sylatix.utils_data.SdkCallback
import com.sylatix.utils_data.SdkResult

internal class SdkErrorForwarder(private val callback: SdkCallback<*>) :
    (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        callback.result(SdkResult.Error(e))
    }
}
