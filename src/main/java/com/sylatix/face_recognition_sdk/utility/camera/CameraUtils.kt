/*
 * Stateless camera helpers. One checks whether a display rotation and a sensor orientation are
 * compatible, and another looks up Camera2 characteristics for a requested lens direction. A third
 * copies a CameraX camera's hardware specs into the debug logger. Unknown rotations and lookup
 * failures are logged through FaceScanLogger under the camera manager tag instead of being thrown.
 */
package com.sylatix.face_recognition_sdk.utility.camera

import android.content.Context
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import androidx.annotation.OptIn
import androidx.camera.camera2.interop.Camera2CameraInfo
import androidx.camera.camera2.interop.ExperimentalCamera2Interop
import androidx.camera.core.Camera
import com.sylatix.debug_sdk.data.model.CameraSpecs
import com.sylatix.debug_sdk.data.model.face.SizeDebugData
import com.sylatix.face_recognition_sdk.CameraLogTags
import com.sylatix.face_recognition_sdk.FaceScanDebugLogger
import com.sylatix.face_recognition_sdk.FaceScanLogger

internal object CameraUtils {

    /**
     * Rotation 0 or 2 requires a sensor orientation of 90 or 270, and rotation 1 or 3 requires 0
     * or 180; for example, rotation 1 with sensor 90 returns false.
     */
    fun isValidRotation(displayRotation: Int, cameraSensorOrientation: Int): Boolean {
        return when (displayRotation) {
            0 -> // Phone portrait
                cameraSensorOrientation == 90 || cameraSensorOrientation == 270

            1 -> // Phone landscape
                cameraSensorOrientation == 0 || cameraSensorOrientation == 180

            2 -> // Phone inverse portrait
                cameraSensorOrientation == 90 || cameraSensorOrientation == 270

            3 -> // Phone landscape
                cameraSensorOrientation == 0 || cameraSensorOrientation == 180

            else -> {
                // Any rotation outside 0 to 3 is logged and treated as incompatible.
                FaceScanLogger.logEvent(
                    this,
                    "Display rotation is invalid: $displayRotation",
                    CameraLogTags.CAMERA_MANAGER
                )
                false
            }
        }
    }

    /**
     * Returns the characteristics of the first camera facing [cameraFacing],
     * or of the last camera examined when none matches.
     */
    fun getCameraCharacteristics(context: Context, cameraFacing: CameraFacing): CameraCharacteristics? {
        // The Android camera service supplies both the camera id list and each camera's
        // characteristics.
        val cameraManager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
        return try {
            with(cameraManager) {
                var cameraCharacteristics: CameraCharacteristics? = null
                // With cameras listed front then back and Back requested, the first pass holds
                // front and does not match, the second holds back and breaks, so back is returned;
                // an empty id list leaves null.
                for (cameraId in cameraIdList) {
                    cameraCharacteristics = getCameraCharacteristics(cameraId)
                    // A camera reporting no LENS_FACING, or an external one, matches neither side,
                    // so the loop moves on.
                    val lensFacing = cameraCharacteristics.get(CameraCharacteristics.LENS_FACING)
                    if (
                        (
                            lensFacing == CameraCharacteristics.LENS_FACING_BACK &&
                                cameraFacing == CameraFacing.Back
                            ) ||
                        (
                            lensFacing == CameraCharacteristics.LENS_FACING_FRONT &&
                                cameraFacing == CameraFacing.Front
                            )
                    ) {
                        break
                    }
                }
                cameraCharacteristics
            }
        } catch (e: CameraAccessException) {
            // Access failures and rejected ids are both logged and turned into null, so callers
            // receive null instead of an exception.
            FaceScanLogger.logEvent(
                this,
                "Unable to get camera characteristics, error: ${e.message}",
                CameraLogTags.CAMERA_MANAGER
            )
            null
        } catch (e: IllegalArgumentException) {
            FaceScanLogger.logEvent(
                this,
                "Unable to get camera characteristics: ${e.message}",
                CameraLogTags.CAMERA_MANAGER
            )
            null
        }
    }

    /**
     * Log camera specs for debug
     */
    @OptIn(ExperimentalCamera2Interop::class)
    fun logCameraSpecs(camera: Camera) {
        val cameraInfo = camera.cameraInfo

        // Every spec is optional. Only the first listed focal length and aperture are kept,
        // formatted like "4.38 mm" and "f/1.8", and sensor size as "width mm x height mm".
        val cameraSpecs = with(Camera2CameraInfo.extractCameraCharacteristics(cameraInfo)) {
            CameraSpecs(
                get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS)
                    ?.firstOrNull()
                    ?.let { "$it mm" },
                get(CameraCharacteristics.LENS_INFO_AVAILABLE_APERTURES)?.firstOrNull()
                    ?.let { "f/$it" },
                get(CameraCharacteristics.FLASH_INFO_AVAILABLE) ?: false,
                get(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE)?.let { size ->
                    "${size.width} mm x ${size.height} mm"
                },
                get(CameraCharacteristics.SENSOR_ORIENTATION),
                get(CameraCharacteristics.SENSOR_INFO_PIXEL_ARRAY_SIZE)?.let { size ->
                    SizeDebugData(size.width, size.height)
                },
                get(CameraCharacteristics.STATISTICS_INFO_AVAILABLE_FACE_DETECT_MODES)?.let {
                    // Face detection counts as supported when SIMPLE or FULL is listed; a device
                    // that lists only OFF, or lists nothing, gives false.
                    it.contains(CameraCharacteristics.STATISTICS_FACE_DETECT_MODE_SIMPLE) ||
                        it.contains(CameraCharacteristics.STATISTICS_FACE_DETECT_MODE_FULL)
                } ?: false,
                get(
                    CameraCharacteristics.SENSOR_INFO_SENSITIVITY_RANGE
                )?.let {
                    // Sensitivity and exposure ranges are flattened to a two-item list, lower
                    // bound first and then upper bound.
                    listOf(it.lower, it.upper)
                },
                get(CameraCharacteristics.SENSOR_INFO_EXPOSURE_TIME_RANGE)?.let {
                    listOf(it.lower, it.upper)
                }
            )
        }
        // The collected specs go to the debug logger and are not returned to the caller.
        FaceScanDebugLogger.addCameraSpecs(cameraSpecs)
    }
}
