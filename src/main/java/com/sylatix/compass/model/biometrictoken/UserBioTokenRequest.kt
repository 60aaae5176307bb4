/*
 * Carries a token request's identifiers, modalities and tag through a Parcel. writeToParcel writes
 * four strings, then the modalities as a list of ordinals, then the tag ordinal. createFromParcel
 * must read the same fields in the same order. It maps each ordinal back through values() and
 * throws IllegalArgumentException for one out of range.
 */
package com.sylatix.compass.model.biometrictoken

import android.os.Parcel
import android.os.Parcelable

data class UserBioTokenRequest(
    val programGUID: String,
    val reliantAppGUID: String,
    val reliantInstanceId: String,
    val bioConsentId: String,
    val modality: List<Modality>,
    val tag: Tag
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(programGUID)
        parcel.writeString(reliantAppGUID)
        parcel.writeString(reliantInstanceId)
        parcel.writeString(bioConsentId)
        // The wire form depends on constant order in Modality, so [FACE, RIGHT_PALM] is written as
        // [0, 2].
        parcel.writeList(modality.map { value -> value.ordinal })
        parcel.writeInt(tag.ordinal)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserBioTokenRequest> = object : Parcelable.Creator<UserBioTokenRequest> {
            override fun createFromParcel(parcel: Parcel): UserBioTokenRequest {
                // Each !! throws NullPointerException if the parcel held a null string at this
                // position.
                val programGUID = parcel.readString()!!
                val reliantAppGUID = parcel.readString()!!
                val reliantInstanceId = parcel.readString()!!
                val bioConsentId = parcel.readString()!!
                val readList = ArrayList<Int>()
                // readList fills the supplied list in place instead of returning a new one.
                parcel.readList(readList, Int::class.java.classLoader)
                val modalities = readList.map { ordinal ->
                    Modality.values().getOrElse(ordinal) { throw IllegalArgumentException("Invalid modality ordinal: $ordinal") }
                }
                val tagOrdinal = parcel.readInt()
                val tag = Tag.values().getOrElse(tagOrdinal) { throw IllegalArgumentException("Invalid tag ordinal: $tagOrdinal") }
                return UserBioTokenRequest(
                    programGUID,reliantAppGUID,reliantInstanceId, bioConsentId, modalities, tag
                )
            }

            override fun newArray(size: Int): Array<UserBioTokenRequest?> {
                return arrayOfNulls(size)
            }
        }
    }
}
