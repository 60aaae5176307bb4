package com.sylatix.palm_recognition_sdk

/**
 * Reference to the view model's onCancelProcessDismiss: resets the processing and completed states.
 */
class PalmCancelDismissReference(
    private val setProcessing: PalmScanViewModel,
) : () -> Unit {
    override fun invoke() {
        // Processing is cleared before completed, and both end false whatever their earlier
        // values.
        setProcessing.setProcessing(false)
        setProcessing.setCompleted(false)
    }
}
