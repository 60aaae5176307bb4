/*
 * Adapts an SdkCallback into a (ByteArray) -> Unit function that wraps each received array in
 * SdkResult.Success and passes it on.
 */
package com.sylatix.interleave

import com.sylatix.utils_data.SdkCallback
import com.sylatix.utils_data.SdkResult

internal class ByteArrayResultCallback(private val callback: SdkCallback<ByteArray>) : (ByteArray) -> Unit {
    override fun invoke(bytes: ByteArray) {
        callback.result(SdkResult.Success(bytes))
    }
}
