/*
 * Carries a program-space write request of four strings (program guid, reliant app guid, rId and
 * data) across processes as a Parcelable. The writer and CREATOR walk the fields in the same
 * order, so any added or moved field needs the same change in both.
 */
package com.sylatix.compass.model.programspace

import android.os.Parcel
import android.os.Parcelable

data class WriteProgramSpaceDataRequest(
    val programGuid: String,
    val reliantAppGuid: String,
    val rId: String,
    val data: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(programGuid)
        parcel.writeString(reliantAppGuid)
        parcel.writeString(rId)
        parcel.writeString(data)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WriteProgramSpaceDataRequest> =
            object : Parcelable.Creator<WriteProgramSpaceDataRequest> {
                // Each cast to String throws if the parcel held null, so a rebuilt request never
                // has a null field.
                override fun createFromParcel(parcel: Parcel): WriteProgramSpaceDataRequest =
                    WriteProgramSpaceDataRequest(
                        parcel.readString() as String,
                        parcel.readString() as String,
                        parcel.readString() as String,
                        parcel.readString() as String
                    )

                override fun newArray(size: Int): Array<WriteProgramSpaceDataRequest?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
