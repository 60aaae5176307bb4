/*
 * Each invocation sends SdkResult.Success(Unit) to the wrapped callback; the callback gets no
 * other data.
 */
package com.sylatix.integration

import com.sylatix.utils_data.SdkCallback
import com.sylatix.utils_data.SdkResult

@Suppress("FunctionName")
class UnitSuccessCallbackC(val callback: SdkCallback<Unit>) : () -> Unit {
    override fun invoke() {
        callback.result(SdkResult.Success(Unit))
    }
}
