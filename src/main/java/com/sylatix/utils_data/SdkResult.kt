/*
 * Result of an SDK call: either the data or the Throwable that failed.
 */
package com.sylatix.utils_data

sealed class SdkResult<out D> {
    class Success<out D>(val data:D) :SdkResult<D>()
    class Error<out D>(val error:Throwable) :SdkResult<D>()
}
