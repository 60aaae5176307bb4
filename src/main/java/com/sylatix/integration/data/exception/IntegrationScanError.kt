/*
 * Carries a scan failure's message, code and attempt list across Android parcels; the companion
 * holds the known code strings and the creator used to rebuild it.
 */
package com.sylatix.integration.data.exception

import android.os.Parcel
import android.os.Parcelable
import com.sylatix.integration.IntegrationScanErrorCreator
import com.sylatix.utils_data.AttemptData

class IntegrationScanError(val message: String, val code: String, val attempts: List<AttemptData>) :
    Parcelable {
    companion object {
        const val IT2_TRANSFORMATION_ERROR = "int.it2TransformationError"
        const val FLOW_CANCELED = "int.flowCanceled"
        const val DEBUG_SETTINGS_ERROR = "int.debugSettingsError"
        const val FACE_FATAL_ERROR = "int.faceFatalError"
        const val PALM_FATAL_ERROR = "int.palmFatalError"
        const val CAMERA_PERMISSION_DENIED = "int.cameraPermissionDeniedError"

        @JvmField
        val CREATOR: Parcelable.Creator<IntegrationScanError> = IntegrationScanErrorCreator() as Parcelable.Creator<IntegrationScanError>
    }

    /**
     * Writes the message, the code, then the attempt count ahead of the attempts, so reading must
     * follow exactly this order; for example, two attempts write 2 and then both entries.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(message)
        writeString(code)
        writeInt(attempts.size)
        attempts.forEach { attemptData ->
            writeParcelable(attemptData, flags)
        }
    }

    override fun describeContents() = 0
}
