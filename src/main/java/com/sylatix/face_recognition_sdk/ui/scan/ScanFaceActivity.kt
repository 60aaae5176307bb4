/*
 * Hosts a FaceScanFragment and implements ScanFaceCallback, turning those callback events into an
 * activity result. On first creation it reads the camera side, liveness settings and flow
 * orchestrator from intent extras and passes them to the fragment as arguments; on recreation it
 * recovers only the orchestrator. A scanned template is returned with RESULT_OK. Permission
 * denial, fatal errors and cancellation all go through finishWithError, which returns a
 * FaceScanError carrying the orchestrator's attempts with RESULT_CANCELED.
 */
package com.sylatix.face_recognition_sdk.ui.scan

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.commit
import com.sylatix.face_recognition_sdk.FaceScanFragment
import com.sylatix.face_recognition_sdk.R
import com.sylatix.face_recognition_sdk.data.models.LivenessConfig
import com.sylatix.face_recognition_sdk.external.ScanFaceCallback
import com.sylatix.face_recognition_sdk.utility.FaceScanError
import com.sylatix.face_recognition_sdk.utility.camera.CameraFacing
import com.sylatix.utils_data.BiometricTemplate
import com.sylatix.utils_data.FlowOrchestrator

public class ScanFaceActivity : AppCompatActivity(), ScanFaceCallback {

    private lateinit var flowOrchestrator: FlowOrchestrator
    private lateinit var livenessConfig: LivenessConfig
    private lateinit var cameraFacing: CameraFacing

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scan_face)
        // Runs only on first creation. On recreation the fragment manager restores
        // FaceScanFragment and only flowOrchestrator is assigned, in the else branch below.
        if (savedInstanceState == null) {
            intent?.let {
                // Each of these extras is required: a missing or wrongly typed value makes the
                // non-null cast throw during onCreate.
                cameraFacing = it.getParcelableExtra<Parcelable>("scanCameraFacing") as CameraFacing
                livenessConfig = it.getParcelableExtra<Parcelable>("scanLivenessConfig") as LivenessConfig
                flowOrchestrator = it.getParcelableExtra<Parcelable>("FLOW_ORCHESTRATOR_KEY") as FlowOrchestrator
            }
            // The fragment gets the same three values under its own argument keys; only the
            // orchestrator key matches the intent extra's name.
            supportFragmentManager.commit {
                replace(
                    R.id.container,
                    FaceScanFragment().apply {
                        val args = Bundle().apply {
                            putParcelable("LIVENESS_CONFIG_KEY", livenessConfig)
                            putParcelable("CAMERA_FACING_KEY", cameraFacing)
                            putParcelable("FLOW_ORCHESTRATOR_KEY", flowOrchestrator)
                        }
                        arguments = args
                    },
                )
            }
        } else {
            // Lateinit fields are not restored on recreation, and finishWithError reads
            // flowOrchestrator, so it is taken from the restored fragment's arguments, or from the
            // intent when that fails. livenessConfig and cameraFacing stay unassigned on this path
            // because only first creation reads them.
            flowOrchestrator = supportFragmentManager.findFragmentById(R.id.container)
                ?.arguments?.getParcelable<Parcelable>("FLOW_ORCHESTRATOR_KEY") as? FlowOrchestrator
                ?: intent.getParcelableExtra<Parcelable>("FLOW_ORCHESTRATOR_KEY") as FlowOrchestrator
        }
    }

    /**
     * The error records the orchestrator's attempts at the moment of finishing, so the caller sees
     * every attempt made before the failure.
     */
    public fun finishWithError(message: String, code: String) {
        val error = FaceScanError(
            message,
            code,
            flowOrchestrator.attempts
        )

        val intent = Intent().apply {
            putExtra(INTENT_RESULT_ERROR, error)
        }
        // RESULT_CANCELED covers every failure path; the caller tells them apart by the error's
        // code.
        setResult(RESULT_CANCELED, intent)
        finish()
    }

    /**
     * A successful scan returns only the template, under INTENT_RESULT_SUCCESS, and does not
     * include the attempts.
     */
    override fun onFaceScanned(biometricTemplate: BiometricTemplate) {
        val intent = Intent().apply {
            putExtra(INTENT_RESULT_SUCCESS, biometricTemplate)
        }
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun onFaceCameraPermissionDeclined() {
        finishWithError("Camera permissions denied", FaceScanError.CAMERA_PERMISSION_DENIED)
    }

    override fun onFaceFatalError(throwable: Throwable) {
        finishWithError(
            "Face scan fatal error: ${throwable.message}",
            FaceScanError.FACE_FATAL_ERROR
        )
    }

    override fun onFaceCanceled() {
        finishWithError("Face scanning process canceled", FaceScanError.FLOW_CANCELED)
    }

    /**
     * These result keys are private, so code reading the result Intent must use the same literal
     * strings.
     */
    private companion object {
        const val INTENT_RESULT_SUCCESS = "INTENT_RESULT_SUCCESS"
        const val INTENT_RESULT_ERROR = "INTENT_RESULT_ERROR"
    }
}
