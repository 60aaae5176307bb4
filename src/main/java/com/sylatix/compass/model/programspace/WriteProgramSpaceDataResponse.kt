/*
 * Reports whether a program-space write succeeded, together with an error code, as a Parcelable
 * that also implements ParcelableResponse. The success flag is written first and the code second,
 * and CREATOR reads them back in that order.
 */
package com.sylatix.compass.model.programspace

import android.os.Parcel
import android.os.Parcelable
import com.sylatix.compass.base.ParcelableResponse

class WriteProgramSpaceDataResponse(
    var isSuccess: Boolean,
    var errorCode: Int = 0
) : Parcelable, ParcelableResponse {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte(if (isSuccess) 1 else 0)
        parcel.writeInt(errorCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WriteProgramSpaceDataResponse> =
            object : Parcelable.Creator<WriteProgramSpaceDataResponse> {
                override fun createFromParcel(parcel: Parcel): WriteProgramSpaceDataResponse =
                    WriteProgramSpaceDataResponse(parcel.readInt() == 1, parcel.readInt())

                override fun newArray(size: Int): Array<WriteProgramSpaceDataResponse?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
