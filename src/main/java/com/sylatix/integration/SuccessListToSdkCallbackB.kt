/*
 * Passes any received list, including an empty one, to callback.result as SdkResult.Success,
 * without checking its elements.
 */
package com.sylatix.integration

import com.sylatix.utils_data.SdkCallback
import com.sylatix.utils_data.SdkResult

@Suppress("FunctionName")
class SuccessListToSdkCallbackB(val callback: SdkCallback<List<*>>) : (List<*>) -> Unit {
    override fun invoke(list: List<*>) {
        callback.result(SdkResult.Success(list))
    }
}
