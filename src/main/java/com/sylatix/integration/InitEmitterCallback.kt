package com.sylatix.integration

import com.sylatix.utils_data.SdkCallback
import com.sylatix.utils_data.SdkResult
import runtime.Emitter

/** Hands the result of an SDK init to the emitter of the completion source that waits on it. */
class InitEmitterCallback(private val emitter: Emitter) : SdkCallback<Unit> {
    override fun result(result: SdkResult<Unit>) {
        when (result) {
            is SdkResult.Success -> emitter.onComplete()
            is SdkResult.Error -> emitter.onError(result.error)
        }
    }
}
