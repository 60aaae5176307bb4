package com.sylatix.debug_sdk.data.model

import com.sylatix.debug_sdk.data.model.face.SizeDebugData
import kotlinx.serialization.Serializable

/**
 * Every field is nullable, so values the device does not report stay null.
 */
@Serializable
class CameraSpecs(
    val focalLength: String?,
    val apertures: String?,
    val flash: Boolean?,
    val sensorSize: String?,
    val sensorOrientation: Int?,
    val sensorResolution: SizeDebugData?,
    val faceDetectionSupport: Boolean?,
    val iso: List<Int>?,
    val exposureTime: List<Long>?
)
