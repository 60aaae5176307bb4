package com.sylatix.utils_data

interface SdkCallback <D> {
    fun result (result : SdkResult<D>)
}

/**
 * Default onSuccess takes Any, so the unchecked cast to (D) -> Unit accepts any D.
 */
@Suppress("UNCHECKED_CAST")
fun <D> SdkResult<D>.handleEvent(
    onSuccess : (D) -> Unit = onSuccessStub as (D) -> Unit,
    onError : (Throwable) -> Unit= onErrorStub
) {
    when (this) {
        is SdkResult.Success -> onSuccess(data)
        is SdkResult.Error -> onError(error)
    }
}

// Default handlers: print the data or the stack trace of the error.
private val onSuccessStub: (Any) -> Unit = { println(it) }
private val onErrorStub: (Throwable) -> Unit = { it.printStackTrace() }
