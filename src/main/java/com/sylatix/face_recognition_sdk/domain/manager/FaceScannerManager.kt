package com.sylatix.face_recognition_sdk.domain.manager

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.sylatix.face_recognition_sdk.data.models.LivenessConfig
import com.sylatix.face_recognition_sdk.utility.camera.CameraFacing
import com.sylatix.utils_data.FlowOrchestrator
import androidx.activity.result.ActivityResultLauncher

/**
 * Every startActivityDetection overload and getScanFragment lists flowOrchestrator last and gives
 * it no default. Callers that skip livenessConfig or cameraFacing must pass it as a named
 * argument. Liveness defaults to Off and the camera to Front.
 */
interface FaceScannerManager {
    companion object {
        // Intent extra keys for the scan result and error
        const val INTENT_RESULT_SUCCESS = "INTENT_RESULT_SUCCESS"
        /**
         * Read both keys from the returned Intent, because either the result or the error may be
         * present.
         */
        const val INTENT_RESULT_ERROR = "INTENT_RESULT_ERROR"
    }

    /**
     * This function is executed from an application seeking to
     * scan a face
     *
     * @param context context from which the scan is started
     * @param livenessConfig configuration to be used when the liveness is called
     * @param cameraFacing specifies the camera to use
     * @param flowOrchestrator orchestrator of the surrounding flow
     * @param resultLauncher resultLauncher to get the result
     */
    fun startActivityDetection(
        context: Context,
        resultLauncher: ActivityResultLauncher<Intent>,
        livenessConfig: LivenessConfig = LivenessConfig.Off,
        cameraFacing: CameraFacing = CameraFacing.Front,
        flowOrchestrator: FlowOrchestrator,
    )

    /**
     * This function is executed from an application seeking to
     * scan a face
     *
     * @param fragment fragment from which the scan is started
     * @param livenessConfig configuration to be used when the liveness is called
     * @param cameraFacing specifies the camera to use
     * @param flowOrchestrator orchestrator of the surrounding flow
     */
    @Deprecated(
        "onActivityResult is Deprecated, startActivityDetection with ActivityResultLauncher should be used",
        ReplaceWith("startActivityDetection(fragment.requireContext(), \n/*ActivityResultLauncher should be registered as a variable*/\nregisterForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->}, \nlivenessConfig, cameraFacing, flowOrchestrator)")
    )
    /**
     * The result arrives through the fragment's onActivityResult and is matched by requestCode, so
     * the code must differ from any other request the fragment starts.
     */
    fun startActivityDetection(
        fragment: Fragment,
        requestCode: Int,
        livenessConfig: LivenessConfig = LivenessConfig.Off,
        cameraFacing: CameraFacing = CameraFacing.Front,
        flowOrchestrator: FlowOrchestrator,
    )

    /**
     * This function is executed from an application seeking to
     * scan a face
     *
     * @param activity activity from which the scan is started
     * @param livenessConfig configuration to be used when the liveness is called
     * @param cameraFacing specifies the camera to use
     * @param flowOrchestrator orchestrator of the surrounding flow
     */
    @Deprecated(
        "onActivityResult is Deprecated, startActivityDetection with ActivityResultLauncher should be used",
        ReplaceWith("startActivityDetection(activity, \n/*ActivityResultLauncher should be registered as a variable*/\nregisterForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->}, \nlivenessConfig, cameraFacing, flowOrchestrator)")
    )
    /**
     * Like the fragment overload, the result comes back through the activity's onActivityResult
     * under requestCode.
     */
    fun startActivityDetection(
        activity: Activity,
        requestCode: Int,
        livenessConfig: LivenessConfig = LivenessConfig.Off,
        cameraFacing: CameraFacing = CameraFacing.Front,
        flowOrchestrator: FlowOrchestrator,
    )

    /**
     * This function is executed from an application seeking to
     * display the Face detection screen
     * @param flowOrchestrator orchestrator of the surrounding flow
     */
    fun getScanFragment(
        livenessConfig: LivenessConfig = LivenessConfig.Off,
        cameraFacing: CameraFacing = CameraFacing.Front,
        flowOrchestrator: FlowOrchestrator,
    ): Fragment
}
