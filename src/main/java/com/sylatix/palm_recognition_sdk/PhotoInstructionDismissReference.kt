/*
 * Callback that clears the view model's scan-succeeded flag, then its completed flag.
 */
package com.sylatix.palm_recognition_sdk

internal class PhotoInstructionDismissReference(
    private val receiver: PalmScanViewModel
) : () -> Unit {

    override fun invoke() {
        receiver.setScanSucceeded(false)
        receiver.setCompleted(false)
    }
}
