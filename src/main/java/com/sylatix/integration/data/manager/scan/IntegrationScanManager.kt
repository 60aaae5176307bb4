package com.sylatix.integration.data.manager.scan

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.sylatix.debug_sdk.data.model.SubjectMetadata
import com.sylatix.integration.utils.ScanBiometric
import com.sylatix.utils_data.FlowOrchestrator
import androidx.activity.result.ActivityResultLauncher

/**
 * All three entry points start the same capture flow. The two overloads taking requestCode depend
 * on onActivityResult and are deprecated in favour of the launcher overload.
 */
interface IntegrationScanManager {

    /**
     * Executes process of scanning biometrics.
     *
     * @param activity The Activity for biometric capture.
     * @param scanBiometricList list of [ScanBiometric] should be passed. This list defines which biometric types user will scan.
     * @param requestCode Requestcode needed for fetching result of biometric capture flow.
     * @param flowOrchestrator [FlowOrchestrator] of the biometric capture flow.
     * @param subjectMetadata [SubjectMetadata?]. Nullable field.
     */
    @Suppress("DEPRECATION")
    @Deprecated(
        message = "onActivityResult is Deprecated, executeBiometricCapture with ActivityResultLauncher should be used",
        replaceWith = ReplaceWith(
            expression = "executeBiometricCapture(activity, \n/*ActivityResultLauncher should be registered as a variable*/\nregisterForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->}, \nscanBiometricList, subjectMetadata)",
            imports = emptyArray()
        )
    )
    /**
     * The result returns to the activity's onActivityResult and is matched by requestCode, so the
     * code should not clash with the caller's other requests. scanBiometricList sets which
     * biometrics the user scans. subjectMetadata defaults to null and may be omitted.
     */
    fun executeBiometricCapture(
        activity: Activity,
        scanBiometricList: ArrayList<ScanBiometric>,
        requestCode: Int,
        flowOrchestrator: FlowOrchestrator,
        subjectMetadata: SubjectMetadata? = null
    )

    /**
     * Executes process of scanning biometrics.
     *
     * @param context The Context for biometric capture.
     * @param launcher launcher of an activity result, registered with StartActivityForResult.
     * @param scanBiometricList list of [ScanBiometric] should be passed. This list defines which biometric types user will scan.
     * @param flowOrchestrator [FlowOrchestrator] of the biometric capture flow.
     * @param subjectMetadata [SubjectMetadata?]. Nullable field.
     */
    fun executeBiometricCapture(
        context: Context,
        launcher: ActivityResultLauncher<Intent>,
        scanBiometricList: ArrayList<ScanBiometric>,
        flowOrchestrator: FlowOrchestrator,
        subjectMetadata: SubjectMetadata? = null,
    )

    /**
     * Executes process of scanning biometrics.
     *
     * @param fragment The fragment for biometric capture.
     * @param scanBiometricList list of [ScanBiometric] should be passed. This list defines which biometric types user will scan.
     * @param requestCode Requestcode needed for fetching result of biometric capture flow.
     * @param flowOrchestrator [FlowOrchestrator] of the biometric capture flow.
     * @param subjectMetadata [SubjectMetadata?]. Nullable field.
     */
    @Suppress("DEPRECATION")
    @Deprecated(
        message = "onActivityResult is Deprecated, executeBiometricCapture with ActivityResultLauncher should be used",
        replaceWith = ReplaceWith(
            expression = "executeBiometricCapture(fragment.requireContext(), \n/*ActivityResultLauncher should be registered as a variable*/\nregisterForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->}, \nscanBiometricList, subjectMetadata)",
            imports = emptyArray()
        )
    )
    /**
     * Fragment form of the deprecated path: the result is matched by requestCode in
     * onActivityResult. Its suggested replacement passes fragment.requireContext(), which throws
     * if the fragment is not attached.
     */
    fun executeBiometricCapture(
        fragment: Fragment,
        scanBiometricList: ArrayList<ScanBiometric>,
        requestCode: Int,
        flowOrchestrator: FlowOrchestrator,
        subjectMetadata: SubjectMetadata? = null,
    )

    /**
     * These two string keys are what callers look up to tell a successful capture from a failed
     * one; changing their values affects every caller reading them.
     */
    companion object {
        const val INTENT_RESULT_SUCCESS = "INTENT_RESULT_SUCCESS"
        const val INTENT_RESULT_ERROR = "INTENT_RESULT_ERROR"
    }
}
