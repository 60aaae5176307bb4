package com.sylatix.face_recognition_sdk

/**
 * Hands a frame's detection result to the analyzer's onSuccess; a rejected frame (null) is dropped.
 */
internal class ResultForwarder(private val analyzer: FaceAnalyzer) : (FaceDetectionDataContainer?) -> Unit {
    override fun invoke(result: FaceDetectionDataContainer?) {
        if (result != null) {
            analyzer.onSuccess.invoke(result)
        }
    }
}
