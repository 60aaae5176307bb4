package com.sylatix.similarity_search

import com.sylatix.utils_data.SdkCallback
import com.sylatix.utils_data.SdkResult

/**
 * Receives an error and passes it to the callback as an error result
 */
internal class ErrorResultCallback constructor(private val callback: SdkCallback<*>) : (Throwable) -> Unit {
    /**
     * Any throwable, fatal or not, becomes an Error result.
     */
    override fun invoke(error: Throwable) {
        callback.result(SdkResult.Error(error))
    }

}
