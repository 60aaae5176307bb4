/*
 * Each Throwable it receives is sent to the wrapped callback as an SdkResult.Error, with no checks
 * on its type.
 */
package com.sylatix.integration

import com.sylatix.utils_data.SdkCallback
import com.sylatix.utils_data.SdkResult

@Suppress("FunctionName")
class ErrorToSdkCallbackF(val callback: SdkCallback<*>) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        callback.result(SdkResult.Error(e))
    }
}
