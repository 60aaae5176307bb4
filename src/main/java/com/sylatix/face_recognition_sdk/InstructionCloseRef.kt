package com.sylatix.face_recognition_sdk

/**
 * Closes the instruction dialog and resumes the capture that showing it stopped.
 */
internal class InstructionCloseRef(private val receiver: FaceScanSession) : () -> Unit {
    override fun invoke() {
        receiver.setShowResult(false)
        receiver.updateCaptureState()
    }
}
