/*
 * Holds the identifiers for a profile-generation request and copies them into and out of a Parcel
 * in the fixed order rID, programGUID, passCode.
 */
package com.sylatix.compass.model.cpuserprofile

import android.os.Parcel
import android.os.Parcelable

data class GenerateCpUserProfileRequest @JvmOverloads constructor(val rID: String,
                                        val programGUID: String,
                                        val passCode: String? = null)
    : Parcelable {
    /**
     * Reads in write order; the first two strings must be non-null or !! throws, while a null
     * passCode is restored as null.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(rID)
        parcel.writeString(programGUID)
        parcel.writeString(passCode)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GenerateCpUserProfileRequest> =
            object : Parcelable.Creator<GenerateCpUserProfileRequest> {
                override fun createFromParcel(parcel: Parcel): GenerateCpUserProfileRequest {
                    return GenerateCpUserProfileRequest(parcel)
                }

                override fun newArray(size: Int): Array<GenerateCpUserProfileRequest?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
