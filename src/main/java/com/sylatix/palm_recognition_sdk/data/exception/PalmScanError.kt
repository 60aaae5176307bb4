/*
 * Parcelable scan failure result carrying a message, a code and the attempts made. The companion
 * holds the known code strings, each prefixed with pr.
 */
package com.sylatix.palm_recognition_sdk.data.exception

import android.os.Parcelable
import com.sylatix.utils_data.AttemptData
import kotlinx.parcelize.Parcelize

@Parcelize
class PalmScanError(
    val message: String,
    val code: String,
    val attempts: List<AttemptData>
) : Parcelable {

    companion object {
        const val FLOW_CANCELED = "pr.flowCanceled"
        const val CAMERA_PERMISSION_DENIED = "pr.cameraPermissionDeniedError"
        const val PALM_FATAL_ERROR = "pr.palmFatalError"
    }

}
