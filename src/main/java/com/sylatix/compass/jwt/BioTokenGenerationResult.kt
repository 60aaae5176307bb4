/*
 * Holds a generated bio token and its program GUID, filled from JSON by Gson and moved across
 * Android Parcels. The Parcel constructor reads the two strings in the order writeToParcel writes
 * them, and CREATOR delegates to that constructor.
 */
package com.sylatix.compass.jwt

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Gson maps the JSON keys programId and bioToken onto programGUID and bioToken.
 */
data class BioTokenGenerationResult(
    @SerializedName(value = "programId") val programGUID: String,
    @SerializedName(value = "bioToken") val bioToken: String
) : Parcelable {

    /**
     * Reads programGUID, then bioToken, matching writeToParcel; !! throws if either string reads
     * back null.
     */
    constructor(parcel: Parcel) : this(parcel.readString()!!, parcel.readString()!!)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(programGUID)
            writeString(bioToken)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BioTokenGenerationResult> =
            object : Parcelable.Creator<BioTokenGenerationResult> {
                override fun createFromParcel(parcel: Parcel): BioTokenGenerationResult {
                    return BioTokenGenerationResult(parcel)
                }

                override fun newArray(size: Int): Array<BioTokenGenerationResult?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
