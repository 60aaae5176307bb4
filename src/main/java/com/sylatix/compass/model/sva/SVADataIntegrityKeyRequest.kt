package com.sylatix.compass.model.sva

import android.os.Parcel
import android.os.Parcelable

/**
 * Request for the SVA data integrity key
 * @property reliantAppGuid GUID of the Reliant App
 * @property reliantAppInstanceId ID of the Reliant App instance
 * */
data class SVADataIntegrityKeyRequest(
    val reliantAppGuid: String,
    val reliantAppInstanceId: String
) : Parcelable {
    /**
     * Both fields are required, and createFromParcel reads them back in this order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(reliantAppGuid)
        parcel.writeString(reliantAppInstanceId)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion itself is named CREATOR, so Kotlin exposes it as the static CREATOR field
     * Android needs to unparcel this class.
     */
    companion object CREATOR : Parcelable.Creator<SVADataIntegrityKeyRequest> {
        override fun createFromParcel(parcel: Parcel) =
            SVADataIntegrityKeyRequest(
                parcel.readString() as String,
                parcel.readString() as String
            )

        override fun newArray(size: Int): Array<SVADataIntegrityKeyRequest?> {
            return arrayOfNulls(size)
        }
    }
}
