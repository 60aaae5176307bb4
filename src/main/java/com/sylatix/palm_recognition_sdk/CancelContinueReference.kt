/*
 * Zero-argument callback that turns off the view model's processing state, then emits a Canceled
 * attempt result on its event subject.
 */
package com.sylatix.palm_recognition_sdk

import com.sylatix.debug_sdk.util.AttemptResult

internal class CancelContinueReference(
    private val receiver: PalmScanViewModel
) : () -> Unit {

    override fun invoke() {
        receiver.setProcessing(false)
        receiver.eventSubject.onNext(
            AttemptResultEvent(AttemptResult.Canceled)
        )
    }
}
