/*
 * Failure handler that first stores the throwable through the client's error manager, then
 * delivers it to the callback wrapped as SdkResult.Error.
 */
package com.sylatix.palm_recognition_sdk

import com.sylatix.palm_recognition_sdk.client.PalmRecognitionSDKImpl
import com.sylatix.utils_data.SdkCallback
import com.sylatix.utils_data.SdkResult

class ErrorReportingLambda(
    val client: PalmRecognitionSDKImpl,
    val callback: SdkCallback<Unit>
) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        client.reportSDK.errorManager.storeError(e, false)
        callback.result(SdkResult.Error(e))
    }
}
