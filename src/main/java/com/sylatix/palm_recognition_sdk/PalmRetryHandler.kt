package com.sylatix.palm_recognition_sdk

/**
 * When [wasOpened] is false, updates the palm settings and emits [ScanSucceededEvent].
 */
class PalmRetryHandler(private val viewModel: PalmScanViewModel) : (Boolean) -> Unit {
    override fun invoke(wasOpened: Boolean) {
        if (!wasOpened) {
            (viewModel.palmSettings as PalmSessionHandleImpl).markInstructionShown()
            viewModel.eventSubject.onNext(ScanSucceededEvent)
        }
    }
}
