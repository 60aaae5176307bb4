package com.sylatix.face_recognition_sdk

/**
 * Tells the camera whether analysed frames are to be dropped: true while the session's view state
 * blocks face detection.
 */
internal class ShouldBlockDetectionRef(private val session: FaceScanSession) : () -> Boolean {
    override fun invoke(): Boolean = (session.viewState.value as ScanFaceViewState?)?.blockFaceDetection == true
}
