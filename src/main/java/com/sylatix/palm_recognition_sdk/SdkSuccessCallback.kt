package com.sylatix.palm_recognition_sdk

import com.sylatix.utils_data.SdkCallback
import com.sylatix.utils_data.SdkResult

/**
 * Invokes the [SdkCallback] with a [SdkResult.Success] carrying [Unit].
 */
class SdkSuccessCallback(
    private val sdkCallback: SdkCallback<Unit>,
) : () -> Unit {
    override fun invoke() {
        // Reports success with no payload, so the caller learns only that the operation completed.
        sdkCallback.result(SdkResult.Success(Unit))
    }
}
