package com.sylatix.debug_sdk.data.model.session

import android.os.Build
import com.sylatix.core.data.model.DeviceMetadata
import com.sylatix.debug_sdk.data.model.CameraSpecs
import com.sylatix.debug_sdk.data.model.IT2Token
import com.sylatix.debug_sdk.data.model.face.FaceScanDebugData
import com.sylatix.debug_sdk.data.model.palm.PalmScanDebugData
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Keys keep their mixed camelCase and snake_case spellings, so renaming one breaks existing JSON.
 * When decoding, a missing android_version takes the current device's SDK_INT, not the recording
 * device's. Unless the Json instance sets encodeDefaults, fields still at their default values are
 * left out of the output.
 */
@Serializable
public data class SessionScan(
    @SerialName(value = "sessionId") val sessionId: String,
    @SerialName(value = "sessionStartTimestamp") val sessionStartTimestamp: Long,
    @SerialName(value = "packageName") val packageName: String,
    @SerialName(value = "subjectId") val subjectId: String,
    @SerialName(value = "subjectMetadata") val subjectMetadata: Map<String, String>,
    @SerialName(value = "sessionEndTimestamp") val sessionEndTimestamp: Long? = null,
    @SerialName(value = "debugFaceData") val debugFaceData: List<FaceScanDebugData> = ArrayList(),
    @SerialName(value = "debugPalmData") val debugPalmData: List<PalmScanDebugData> = ArrayList(),
    @SerialName(value = "it2Tokens") val it2Tokens: List<IT2Token> = ArrayList(),
    @SerialName(value = "deviceMetadata") val deviceMetadata: DeviceMetadata = DeviceMetadata(),
    @SerialName(value = "cameraSpecs") val cameraSpecs: CameraSpecs? = null,
    @SerialName(value = "sdk_version") val sdkVersion: String = "2.3.0",
    @SerialName(value = "android_version") val androidVersion: Int = Build.VERSION.SDK_INT,
    @SerialName(value = "json_scheme_version") val jsonSchemeVersion: Int = 2
)
