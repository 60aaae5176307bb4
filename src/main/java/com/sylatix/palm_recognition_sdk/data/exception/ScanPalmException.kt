/*
 * Scan failures built on BaseException, each a singleton with a fixed message and a retryable flag
 * exposed to Java as a plain field.
 */
package com.sylatix.palm_recognition_sdk.data.exception

import com.sylatix.utils_ui.exception.BaseException

abstract class ScanPalmException(
    message: String,
    @JvmField val retryable: Boolean
) : BaseException(
    message = message
) {

    data object IncorrectPalmScannedException : ScanPalmException(
        message = "Wrong Palm Captured",
        retryable = false
    )

    /**
     * Only this case is marked retryable; the wrong-palm and liveness failures are not.
     */
    data object NumberOfAllowedAttemptsExceeded : ScanPalmException(
        message = "Number of allowed attempts exceeded",
        retryable = true
    )

    data object ProofOfLivenessFailedException : ScanPalmException(
        message = "Proof of liveness test failed",
        retryable = false
    )

}
