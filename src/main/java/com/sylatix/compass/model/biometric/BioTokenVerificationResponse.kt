/*
 * Carries a verification's match list and status through an Android Parcel, and the Parcel
 * constructor reads fields back in the order writeToParcel writes them. CREATOR rebuilds instances
 * through that constructor.
 */
package com.sylatix.compass.model.biometric

import android.os.Parcel
import android.os.Parcelable

/**
 * Response of a biometric token verification.
 *
 * @param bioTokenMatchList List of biometric match results
 * @param match Match status
 */
data class BioTokenVerificationResponse(
    val bioTokenMatchList: List<BiometricMatchResult>,
    val match: String
) : Parcelable {
    /**
     * The list must be read before the string, mirroring writeToParcel. A null string becomes
     * empty, but a null list throws at !!.
     */
    constructor(parcel: Parcel) : this(
        parcel.createTypedArrayList(BiometricMatchResult.CREATOR)!!,
        parcel.readString() ?: ""
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(bioTokenMatchList)
        parcel.writeString(match)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BioTokenVerificationResponse> =
            object : Parcelable.Creator<BioTokenVerificationResponse> {
                override fun createFromParcel(parcel: Parcel): BioTokenVerificationResponse {
                    return BioTokenVerificationResponse(parcel)
                }

                override fun newArray(size: Int): Array<BioTokenVerificationResponse?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
