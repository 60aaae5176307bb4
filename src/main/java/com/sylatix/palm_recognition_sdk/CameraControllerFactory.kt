/*
 * Picks a camera controller for the device by reading the Camera2 hardware level of the camera
 * whose lens faces the same way as the current session. findCameraCharacteristics locates that
 * camera, getCameraLevel reduces its hardware level to a Camera2SupportLevel, and
 * createCameraController turns that level into a controller.
 */
package com.sylatix.palm_recognition_sdk

import android.content.Context
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager

internal object CameraControllerFactory {

    @JvmStatic
    fun createCameraController(context: Context): BaseCameraController {
        // Both Camera2 levels get PalmCameraController; only NO_CAMERA2_ACCESS falls back to
        // Camera1Controller.
        return when (getCameraLevel(context)) {
            Camera2SupportLevel.CAMERA2_FULL,
            Camera2SupportLevel.CAMERA2_NON_FULL -> PalmCameraController(context)
            else -> Camera1Controller()
        }
    }

    fun getCameraLevel(context: Context): Camera2SupportLevel {
        val cameraCharacteristics = findCameraCharacteristics(context)

        // A null result from the lookup, which happens when the camera service throws, counts as
        // no Camera2 access.
        return if (cameraCharacteristics != null) {
            // LEGACY and LIMITED map to CAMERA2_NON_FULL, and FULL and LEVEL_3 map to
            // CAMERA2_FULL. Any other value, such as EXTERNAL or a missing key, gives
            // NO_CAMERA2_ACCESS.
            when (cameraCharacteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL)) {
                CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY -> Camera2SupportLevel.CAMERA2_NON_FULL
                CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL -> Camera2SupportLevel.CAMERA2_FULL
                CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED -> Camera2SupportLevel.CAMERA2_NON_FULL
                CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_3 -> Camera2SupportLevel.CAMERA2_FULL
                else -> Camera2SupportLevel.NO_CAMERA2_ACCESS
            }
        } else {
            Camera2SupportLevel.NO_CAMERA2_ACCESS
        }
    }

    fun findCameraCharacteristics(context: Context): CameraCharacteristics? {
        var foundId = ""
        try {
            val cameraManager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
            // Takes the first camera, in the order the manager lists them, whose lens facing
            // equals the facing of CameraSessionAccess.currentSession(). Cameras that report no
            // facing are skipped.
            for (cameraId in cameraManager.cameraIdList) {
                val cameraCharacteristics = cameraManager.getCameraCharacteristics(cameraId)
                val facing = cameraCharacteristics.get(CameraCharacteristics.LENS_FACING)
                if (
                    facing != null && facing == CameraCharacteristics.LENS_FACING_FRONT &&
                    CameraSessionAccess.currentSession().getFacing() === CameraFacing2.FRONT
                ) {
                    foundId = cameraId
                    break
                } else if (
                    facing != null && facing == CameraCharacteristics.LENS_FACING_BACK &&
                    CameraSessionAccess.currentSession().getFacing() === CameraFacing2.BACK
                ) {
                    foundId = cameraId
                    break
                }
            }

            return cameraManager.getCameraCharacteristics(foundId)
        } catch (e: CameraAccessException) {
            return null
        } catch (e: IllegalArgumentException) {
            return null
        }
    }
}
