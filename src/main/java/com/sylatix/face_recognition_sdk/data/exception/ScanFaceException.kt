/*
 * Closed set of face-scan failures; each case fixes whether it is retryable, and a when over them
 * needs no else branch.
 */
package com.sylatix.face_recognition_sdk.data.exception

import com.sylatix.utils_ui.exception.BaseException

sealed class ScanFaceException(message: String, val retryable: Boolean) : BaseException(message) {
    /**
     * One shared instance with a fixed message, unlike the other cases.
     */
    data object NumberOfAllowedAttemptsExceeded : ScanFaceException("Number of allowed attempts exceeded", true)
    class FaceNotDetectedException(message: String) : ScanFaceException(message, false)
    class PassivePoLLoadingException(message: String) : ScanFaceException(message, true)
    class PassivePoLTransformationException(message: String) : ScanFaceException(message, false)
    class EncoderLoadingException(message: String) : ScanFaceException(message, true)
}
