package com.sylatix.similarity_search

import com.sylatix.utils_data.SdkCallback
import com.sylatix.utils_data.SdkResult

/**
 * Receives an integer result and passes it to the callback as a success result
 */
internal class IntegerResultCallback constructor(private val callback: SdkCallback<Int>) : (Int) -> Unit {
    /**
     * Any integer, including zero or a negative value, becomes Success.
     */
    override fun invoke(result: Int) {
        callback.result(SdkResult.Success(result))
    }
}
