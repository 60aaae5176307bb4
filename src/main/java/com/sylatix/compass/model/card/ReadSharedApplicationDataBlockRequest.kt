/*
 * Parcels a request to read a shared application data block, made of a program GUID, an rID and a
 * reliant app GUID, all nullable.
 */
package com.sylatix.compass.model.card

import android.os.Parcel
import android.os.Parcelable

data class ReadSharedApplicationDataBlockRequest(
    val programGUID: String?,
    val rID: String? = null,
    val reliantAppGuid: String?
) : Parcelable {

    /**
     * Lets callers omit rID. It is still written to the parcel as null, so the three-slot layout
     * stays fixed.
     */
    constructor(programGUID: String?, reliantAppGuid: String?) : this(programGUID, null, reliantAppGuid)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(programGUID)
        parcel.writeString(rID)
        parcel.writeString(reliantAppGuid)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReadSharedApplicationDataBlockRequest> =
            object : Parcelable.Creator<ReadSharedApplicationDataBlockRequest> {
                override fun createFromParcel(parcel: Parcel): ReadSharedApplicationDataBlockRequest {
                    // Arguments are evaluated left to right, so the three reads fill programGUID,
                    // rID and reliantAppGuid in the order writeToParcel wrote them.
                    return ReadSharedApplicationDataBlockRequest(parcel.readString(), parcel.readString(), parcel.readString())
                }

                override fun newArray(size: Int): Array<ReadSharedApplicationDataBlockRequest?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
