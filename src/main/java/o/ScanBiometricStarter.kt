/*
 * Turns Int-keyed modality pairs into ScanBiometric steps and hands them to the IntegrationSDK
 * scan manager, together with the context and the given ActivityResultLauncher. Pairs are sorted
 * by their Int before mapping, so the steps follow those numbers. Types other than FACE, LEFT_PALM
 * and RIGHT_PALM are skipped.
 */
package o

import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import com.sylatix.compass.domain.models.iid.IIDModalityType
import com.sylatix.debug_sdk.data.model.SubjectMetadata
import com.sylatix.face_recognition_sdk.data.models.LivenessConfig
import com.sylatix.face_recognition_sdk.utility.camera.CameraFacing
import com.sylatix.integration.client.IntegrationSDK
import com.sylatix.integration.utils.ScanBiometric
import com.sylatix.palm_recognition_sdk.data.PalmSide
import com.sylatix.utils_data.FlowOrchestrator
import kotlin.Pair

class ScanBiometricStarter(
    private val context: Context,
    private val activityResult: ActivityResultLauncher<Intent>,
    private val integrationSDK: IntegrationSDK,
) : ModalityScanCallback {

    override fun startCapture(
        modalities: ArrayList<Pair<Int, IIDModalityType>>,
        subjectId: String?,
        subjectMetadata: Map<String, String>?
    ) {
        // Metadata is built only when subjectId is non-null, and a null subjectMetadata becomes an
        // empty map. With no subjectId, null is passed to the capture.
        val bioScanSubjectMetaData = subjectId?.let {
            SubjectMetadata(it, SubjectMetadataProvider.value(), subjectMetadata ?: emptyMap())
        }

        val scanManager = integrationSDK.scanManager
        val scanBiometrics = arrayListOf<ScanBiometric>()
        // sortWith reorders the caller's list in place, so the caller sees the sorted order. For
        // example, [(2, FACE), (1, LEFT_PALM)] becomes palm first, then face.
        if (modalities.size > 1) {
            modalities.sortWith(ModalityPairComparator())
        }
        modalities.forEach {
            when (it.second) {
                IIDModalityType.FACE -> {
                    // Liveness is Ignored when the manufacturer name contains "famoco", ignoring
                    // case, and Relaxed otherwise. Face capture always uses the back camera.
                    val livenessConfig = if (Build.MANUFACTURER.contains("famoco", true)) {
                        LivenessConfig.Ignored
                    } else {
                        LivenessConfig.Relaxed
                    }
                    scanBiometrics.add(ScanBiometric.Face(livenessConfig, CameraFacing.Back))
                }
                // Both palm sides pass true as the second argument.
                IIDModalityType.LEFT_PALM -> scanBiometrics.add(
                    ScanBiometric.Palm(
                        PalmSide.Left,
                        true
                    )
                )
                IIDModalityType.RIGHT_PALM -> scanBiometrics.add(
                    ScanBiometric.Palm(
                        PalmSide.Right,
                        true
                    )
                )
                else -> {}
            }
        }

        // Runs the collected steps with unlimited attempts. If no pair maps to a supported type,
        // the list passed is empty.
        scanManager.executeBiometricCapture(
            context,
            activityResult,
            scanBiometrics,
            FlowOrchestrator.UnlimitedAttempts(),
            bioScanSubjectMetaData
        )
    }
}
