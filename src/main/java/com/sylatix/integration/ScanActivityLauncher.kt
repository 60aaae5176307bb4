/*
 * Builds one Intent for the capture screen and sends it in one of three ways. From an Activity or
 * a Fragment it goes with a request code through startActivityForResult; otherwise it goes through
 * an ActivityResultLauncher the caller has registered. The screen is named by a class-name string,
 * so renaming ScanActivity does not fail at compile time but when the activity is started.
 */
package com.sylatix.integration

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.sylatix.debug_sdk.data.model.SubjectMetadata
import com.sylatix.integration.data.manager.scan.IntegrationScanManager
import com.sylatix.integration.utils.ScanBiometric
import com.sylatix.utils_data.FlowOrchestrator
import androidx.activity.result.ActivityResultLauncher

/**
 * Starts the capture screen (integration ScanActivity) with the biometrics to scan in order, the
 * flow's attempt rules and the debug session's subject; the screen's result comes back to the
 * caller under INTENT_RESULT_SUCCESS or INTENT_RESULT_ERROR.
 */
class ScanActivityLauncher : IntegrationScanManager {

    /**
     * The result arrives in the activity's onActivityResult under this requestCode.
     */
    @Deprecated("onActivityResult is Deprecated, executeBiometricCapture with ActivityResultLauncher should be used")
    override fun executeBiometricCapture(
        activity: Activity,
        scanBiometricList: ArrayList<ScanBiometric>,
        requestCode: Int,
        flowOrchestrator: FlowOrchestrator,
        subjectMetadata: SubjectMetadata?
    ) {
        activity.startActivityForResult(scanIntent(activity, scanBiometricList, flowOrchestrator, subjectMetadata), requestCode)
    }

    /**
     * The caller must have registered the launcher already. The result goes to the callback given
     * at registration, and no request code is involved.
     */
    override fun executeBiometricCapture(
        context: Context,
        launcher: ActivityResultLauncher<Intent>,
        scanBiometricList: ArrayList<ScanBiometric>,
        flowOrchestrator: FlowOrchestrator,
        subjectMetadata: SubjectMetadata?,
    ) {
        launcher.launch(scanIntent(context, scanBiometricList, flowOrchestrator, subjectMetadata))
    }

    @Deprecated("onActivityResult is Deprecated, executeBiometricCapture with ActivityResultLauncher should be used")
    override fun executeBiometricCapture(
        fragment: Fragment,
        scanBiometricList: ArrayList<ScanBiometric>,
        requestCode: Int,
        flowOrchestrator: FlowOrchestrator,
        subjectMetadata: SubjectMetadata?,
    ) {
        // requireContext throws IllegalStateException if the fragment is not attached, so this
        // call must be made while it is attached. The result arrives in the fragment's
        // onActivityResult.
        fragment.startActivityForResult(
            scanIntent(fragment.requireContext(), scanBiometricList, flowOrchestrator, subjectMetadata),
            requestCode
        )
    }

    /**
     * The extra keys are plain strings, so whatever reads them must use the same ones. A null
     * subjectMetadata is still stored under its key, as a null value.
     */
    private fun scanIntent(
        context: Context,
        scanBiometricList: ArrayList<ScanBiometric>,
        flowOrchestrator: FlowOrchestrator,
        subjectMetadata: SubjectMetadata?,
    ): Intent = Intent().setClassName(context, "com.sylatix.integration.ui.ScanActivity")
        .putParcelableArrayListExtra("scanBiometrics", scanBiometricList)
        .putExtra("flowControl", flowOrchestrator)
        .putExtra("subjectMetadata", subjectMetadata)
}
