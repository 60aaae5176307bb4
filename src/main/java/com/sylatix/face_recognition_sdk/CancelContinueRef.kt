package com.sylatix.face_recognition_sdk

import com.sylatix.debug_sdk.util.AttemptResult

/**
 * Confirms the cancel dialog: the dialog closes and the attempt ends as Canceled.
 */
internal class CancelContinueRef(private val receiver: FaceScanSession) : () -> Unit {
    override fun invoke() {
        receiver.setLoadingState(false)
        receiver.scanResults.onNext(AttemptResultEvent(AttemptResult.Canceled))
    }
}
