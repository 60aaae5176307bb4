/*
 * Carries the result of registering a user for a biometric token between Android components as a
 * Parcelable. The result holds rId, programGUID, bioToken and an optional enrolment status. Gson
 * maps rId and bioToken by their JSON keys.
 */
package com.sylatix.compass.jwt

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.sylatix.compass.base.EnrolmentStatus

data class RegisterUserForBioTokenResponse(
    @SerializedName("rId") val rId: String,
    val programGUID: String,
    @SerializedName("bioToken") val bioToken: String,
    val enrolmentStatus: EnrolmentStatus? = null
) : Parcelable {
    /**
     * Reads fields in the same order writeToParcel writes them. The three strings must be
     * non-null, or !! throws. The status arrives as its enum name; a null name gives null, and an
     * unknown name makes valueOf throw.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()?.let { EnrolmentStatus.valueOf(it) }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(rId)
        parcel.writeString(programGUID)
        parcel.writeString(bioToken)
        parcel.writeString(enrolmentStatus?.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RegisterUserForBioTokenResponse> =
            object : Parcelable.Creator<RegisterUserForBioTokenResponse> {
                override fun createFromParcel(parcel: Parcel): RegisterUserForBioTokenResponse {
                    return RegisterUserForBioTokenResponse(parcel)
                }

                override fun newArray(size: Int): Array<RegisterUserForBioTokenResponse?> {
                    return arrayOfNulls(size)
                }
            }
    }

}
