/*
 * Adapts a plain list-of-strings function call into an SdkCallback, always reporting the list as
 * SdkResult.Success.
 */
package com.sylatix.integration

import com.sylatix.utils_data.SdkCallback
import com.sylatix.utils_data.SdkResult

class ListResultCallback(private val callback: SdkCallback<List<String>>) :
    (List<String>) -> Unit {

    override fun invoke(result: List<String>) {
        callback.result(SdkResult.Success(result))
    }
}
