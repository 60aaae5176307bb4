/*
 * Each received Int, zero and negative values included, is delivered to the callback as
 * SdkResult.Success without any check.
 */
package com.sylatix.integration

import com.sylatix.utils_data.SdkCallback
import com.sylatix.utils_data.SdkResult

@Suppress("FunctionName")
class IntegerSuccessCallback(val callback: SdkCallback<Int>) : (Int) -> Unit {
    override fun invoke(int: Int) {
        callback.result(SdkResult.Success(int))
    }
}
