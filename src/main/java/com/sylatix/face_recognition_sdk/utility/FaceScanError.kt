/*
 * Describes a failed face scan with a message, one of the code constants below and the attempts
 * made, as a Parcelable so it can travel in a result Intent.
 */
package com.sylatix.face_recognition_sdk.utility

import android.os.Parcel
import android.os.Parcelable
import com.sylatix.face_recognition_sdk.FaceScanErrorCreator
import com.sylatix.utils_data.AttemptData

public class FaceScanError(
    public val message: String,
    public val code: String,
    public val attempts: List<AttemptData>
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(message)
        parcel.writeString(code)

        // Directly write list of AttemptData to the parcel
        parcel.writeInt(attempts.size)
        // Attempts follow their count in list order, so the creator must read the message, code,
        // count and items in exactly this order.
        attempts.forEach { parcel.writeParcelable(it, flags) }
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<FaceScanError> = FaceScanErrorCreator() as Parcelable.Creator<FaceScanError>

        public const val CAMERA_PERMISSION_DENIED: String = "fr.cameraPermissionDeniedError"
        public const val FLOW_CANCELED: String = "fr.flowCanceled"
        public const val FACE_FATAL_ERROR: String = "fr.faceFatalError"
    }
}
