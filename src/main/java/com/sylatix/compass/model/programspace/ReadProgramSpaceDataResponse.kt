/*
 * Wraps a single jwt string as a ParcelableResponse that can travel through an Android Parcel,
 * writing and reading only that one string.
 */
package com.sylatix.compass.model.programspace

import android.os.Parcel
import android.os.Parcelable
import com.sylatix.compass.base.ParcelableResponse

data class ReadProgramSpaceDataResponse(val jwt: String) : ParcelableResponse {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(jwt)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ReadProgramSpaceDataResponse> {
            override fun createFromParcel(parcel: Parcel): ReadProgramSpaceDataResponse {
                // The cast to String throws if the parcel holds null here, so jwt is never null
                // after reading.
                return ReadProgramSpaceDataResponse(parcel.readString() as String)
            }

            override fun newArray(size: Int): Array<ReadProgramSpaceDataResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
