package com.sylatix.face_recognition_sdk

/**
 * Closes the cancel dialog and resumes the capture that the back press stopped.
 */
internal class CancelDismissRef(private val receiver: FaceScanSession) : () -> Unit {
    override fun invoke() {
        receiver.setLoadingState(false)
        receiver.updateCaptureState()
    }
}
