package com.sylatix.integration

import com.sylatix.integration.ui.ScanActivity

class TransformationErrorHandler(private val activity: ScanActivity) : (Throwable) -> Unit {

    /**
     * Stores the error without keystore encryption, then shows its message on the scan screen.
     */
    fun handleError(error: Throwable) {
        activity.reportSDK.errorManager.storeError(error = error, encryptInKeystore = false)
        ScanActivity.showTransformationError(
            activity, "IT2 transformation error: ${error.message}"
        )
    }

    override fun invoke(p1: Throwable) {
        handleError(p1)
    }
}
