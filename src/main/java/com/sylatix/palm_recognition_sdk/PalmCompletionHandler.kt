package com.sylatix.palm_recognition_sdk

import com.sylatix.debug_sdk.util.AttemptResult

/**
 * Completion handler invoked when the palm scan is completed successfully.
 * Stores the captured template data in the debug data, marks the attempt as passed
 * and emits the biometric template to the event subject.
 */
class PalmCompletionHandler(
    private val viewModel: PalmScanViewModel
) : (PalmSampleData) -> Unit {
    override fun invoke(palmCaptureResult: PalmSampleData) {
        val currentScan = PalmDebugTracker.currentScan
        // Skipped when no debug scan is active. The attempt is still finished as Passed and the
        // template is still emitted.
        currentScan?.template = palmCaptureResult.palmFeatureVector
        PalmDebugTracker.finishAttempt(AttemptResult.Passed)
        viewModel.eventSubject.onNext(BiometricTemplateEvent(palmCaptureResult.biometricTemplate))
    }
}
