package com.sylatix.integration

import com.sylatix.integration.data.exception.IntegrationScanError
import com.sylatix.integration.ui.ScanActivity

class TransformationErrorHandler(private val activity: ScanActivity) : (Throwable) -> Unit {

    /**
     * Stores the error as not fatal, then ends the capture with its message as an IT2
     * transformation error.
     */
    fun handleError(error: Throwable) {
        activity.reportSDK.errorManager.storeError(error, false)
        activity.finishWithError(
            "IT2 transformation error: ${error.message}", IntegrationScanError.IT2_TRANSFORMATION_ERROR
        )
    }

    override fun invoke(p1: Throwable) {
        handleError(p1)
    }
}
