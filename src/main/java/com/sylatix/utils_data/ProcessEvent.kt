package com.sylatix.utils_data

/**
 * Outcome of an operation: either the produced data or the Throwable that stopped it.
 */
sealed class ProcessEvent<T> {
    class Success<T>(val data: T) : ProcessEvent<T>()
    class Error<T>(val error: Throwable) : ProcessEvent<T>()
}
