package com.sylatix.face_recognition_sdk

/**
 * Handles what the scan screen reports: once the preview has started the camera, the start flag
 * is cleared so that a recomposition does not start it again. Other events do nothing.
 */
internal class InteractionHandler(private val fragment: FaceScanFragment) : (ScanFaceEvent) -> Unit {
    override fun invoke(event: ScanFaceEvent) {
        if (event == CameraStartedEvent) {
            fragment.viewModel.setCaptureEnabled(false)
        }
    }
}
