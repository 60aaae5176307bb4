/*
 * Ends the scan activity based on a processed BioData event, with handleEvent choosing between the
 * success branch and the error branch.
 */
package com.sylatix.integration

import android.app.Activity
import android.content.Intent
import com.sylatix.integration.ui.ScanActivity
import com.sylatix.utils_data.BioData
import com.sylatix.utils_data.ProcessEvent
import com.sylatix.utils_data.handleEvent

@Suppress("FunctionName")
class TransformationResultHandler(private val receiver: ScanActivity) : (ProcessEvent<BioData>) -> Unit {
    /**
     * Success returns the BioData to the caller; every error event goes to TransformationErrorHandler.
     */
    override fun invoke(event: ProcessEvent<BioData>) {
        // Each event gets a new TransformationErrorHandler bound to the same activity.
        event.handleEvent(::onSuccess, TransformationErrorHandler(receiver))
    }

    private fun onSuccess(data: BioData) {
        val intent = Intent()
        intent.putExtra("INTENT_RESULT_SUCCESS", data)
        // The result has to be set before finish() so the caller gets RESULT_OK together with the
        // BioData extra.
        receiver.setResult(Activity.RESULT_OK, intent)
        receiver.finish()
    }
}
