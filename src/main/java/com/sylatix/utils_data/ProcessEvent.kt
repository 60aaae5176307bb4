/*
 * Wraps an operation's outcome as either data or a Throwable, and handleEvent passes it to the
 * matching callback. A callback left out falls back to the defaults declared at the bottom of the
 * file.
 */
package com.sylatix.utils_data

sealed class ProcessEvent<T> {
    class Success<T>(val data: T) : ProcessEvent<T>()
    class Error<T>(val error: Throwable) : ProcessEvent<T>()
}


@Suppress("UNCHECKED_CAST")
fun <D> ProcessEvent<D>.handleEvent (
    onSuccess: (D) -> Unit = onSuccessStub as (D) -> Unit,
    onError: (Throwable) -> Unit = onErrorStub
){
    when (this) {
        is ProcessEvent.Success -> onSuccess(data)
        is ProcessEvent.Error -> onError(error)
    }
}

// Default handlers: print the data or the stack trace of the error.
private val onSuccessStub: (Any) -> Unit = { println(it) }
private val onErrorStub: (Throwable) -> Unit = { it.printStackTrace() }
