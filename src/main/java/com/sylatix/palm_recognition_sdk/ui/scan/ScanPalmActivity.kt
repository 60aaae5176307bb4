/*
 * Hosts the palm scan screen and turns each outcome it receives as a ScanPalmCallback into an
 * activity result for its caller. onCreate reads the flow orchestrator, palm side and liveness
 * flag from the launching intent and passes them as arguments to a PalmScanFragment placed in the
 * container. A scanned template finishes with RESULT_OK and the template under
 * INTENT_RESULT_SUCCESS. The other three outcomes finish with RESULT_CANCELED and a PalmScanError,
 * which carries the orchestrator's attempt count, under INTENT_RESULT_ERROR.
 */
package com.sylatix.palm_recognition_sdk.ui.scan

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import com.sylatix.palm_recognition_sdk.R
import com.sylatix.palm_recognition_sdk.data.PalmSide
import com.sylatix.palm_recognition_sdk.data.exception.PalmScanError
import com.sylatix.palm_recognition_sdk.external.ScanPalmCallback
import com.sylatix.palm_recognition_sdk.PalmScanFragment
import com.sylatix.utils_data.BiometricTemplate
import com.sylatix.utils_data.FlowOrchestrator
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentTransaction

internal class ScanPalmActivity : AppCompatActivity(), ScanPalmCallback {

    /**
     * Parameters from the integrator cached in the [onCreate] method, but read only.
     */
    private lateinit var palmSide: PalmSide
    /**
     * Stays false unless the intent sets it. On recreation it is not read again, because the
     * restored fragment already holds its own copy.
     */
    private var useLiveness: Boolean = false
    /**
     * Read on every creation because finishWithError needs its attempt count, even after the
     * activity has been recreated.
     */
    private lateinit var flowOrchestrator: FlowOrchestrator


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_scan_palm)

        // The orchestrator is read on every creation. Other extras are read and the fragment is
        // added only on first creation; on recreation the fragment manager restores the fragment itself.
        intent?.let {
            flowOrchestrator = it.getParcelableExtra<Parcelable>("FLOW_ORCHESTRATOR_KEY") as FlowOrchestrator
        }
        if (savedInstanceState == null) {
            intent?.let {
                palmSide = it.getParcelableExtra<Parcelable>("scanPalmSide") as PalmSide
                useLiveness = it.getBooleanExtra("useLiveness", false)
            }
            // Adds the scanning fragment to the container and commits the transaction
            val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
            transaction.replace(
                R.id.container,
                PalmScanFragment().also {
                    it.arguments = Bundle().apply {
                        putBoolean("USE_LIVENESS_KEY", useLiveness)
                        // These are the same values read from the intent above, handed to the
                        // fragment under the fragment's own key names.
                        putParcelable("PALM_SIDE_KEY", palmSide)
                        putParcelable("FLOW_ORCHESTRATOR_KEY", flowOrchestrator)
                    }
                }
            ).commit()
        }
    }


    /**
     * All three non-success outcomes share finishWithError and differ only in message and error
     * code.
     */
    override fun onPalmCameraPermissionDeclined() = finishWithError("Camera permissions denied", "pr.cameraPermissionDeniedError")
    override fun onPalmCanceled() = finishWithError("Palm scanning process canceled", "pr.flowCanceled")
    /**
     * If the throwable has no message, the string template writes "null" into the error text.
     */
    override fun onPalmFatalError(throwable: Throwable) = finishWithError("Palm scan fatal error: ${throwable.message}", "pr.palmFatalError")

    override fun onPalmScanned(biometricTemplate: BiometricTemplate) {
        val returnIntent = Intent()
        returnIntent.putExtra("INTENT_RESULT_SUCCESS", biometricTemplate)
        setResult(RESULT_OK, returnIntent)
        finish()
    }
    /**
     * Builds a PalmScanError from the message, the code and the orchestrator's current attempt
     * count, returns it as a RESULT_CANCELED result and closes the activity. It relies on onCreate
     * having set flowOrchestrator first.
     */
    private fun finishWithError(exceptionMessage: String, errorCode: String) {
        val attempts = flowOrchestrator.attempts
        val error = PalmScanError(exceptionMessage, errorCode, attempts)

        val returnIntent = Intent()
        returnIntent.putExtra("INTENT_RESULT_ERROR", error)
        setResult(RESULT_CANCELED, returnIntent)
        finish()
    }
}
