/*
 * Returns the per-token match results together with an overall match flag. writeToParcel writes
 * the list as a typed list of BiometricMatchResult, rebuilt with that class's CREATOR, and then
 * writes isMatch as a single byte.
 */
package com.sylatix.compass.model.biometric

import android.os.Parcel
import android.os.Parcelable

data class VerifyBioTokenResponse(val bioTokenMatchList: List<BiometricMatchResult>, val isMatch: Boolean) : Parcelable {
    constructor(parcel: Parcel) : this(
            parcel.createTypedArrayList(BiometricMatchResult.CREATOR)!!,
            parcel.readByte() != 0.toByte()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(bioTokenMatchList)
        // Reading treats any nonzero byte as true, not only 1.
        parcel.writeByte(if (isMatch) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VerifyBioTokenResponse> = object : Parcelable.Creator<VerifyBioTokenResponse> {
            override fun createFromParcel(parcel: Parcel): VerifyBioTokenResponse {
                return VerifyBioTokenResponse(parcel)
            }

            override fun newArray(size: Int): Array<VerifyBioTokenResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
