/*
 * Parcelable verification request carrying a raw token byte array. The token is written as an
 * explicit size followed by writeByteArray, the modalities as a possibly null ordinal list, and
 * the tag as an ordinal. createFromParcel reads these back in that order. equals and hashCode use
 * only programGUID, reliantAppGUID and the token's bytes, so requests that differ only in modality
 * or tag are equal.
 */
package com.sylatix.compass.model.biometrictoken

import android.os.Parcel
import android.os.Parcelable

data class VerificationUserBioTokenRequest(
    override val programGUID: String,
    override val reliantAppGUID: String,
    override val bioToken: ByteArray,
    override val modality: List<Modality>? = null,
    val tag: Tag
) : Parcelable, VerificationBaseRequest {
    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(programGUID)
        parcel.writeString(reliantAppGUID)
        // The size comes first so the reader can allocate an array of the right length before
        // readByteArray fills it.
        parcel.writeInt(bioToken.size)
        parcel.writeByteArray(bioToken)
        // A null modality list is written as a null list, and the reader turns it back into null.
        parcel.writeList(modality?.map { value -> value.ordinal })
        parcel.writeInt(tag.ordinal)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as VerificationUserBioTokenRequest

        if (programGUID != other.programGUID) return false
        if (reliantAppGUID != other.reliantAppGUID) return false
        // contentEquals compares bytes, because == on a ByteArray compares references.
        if (!bioToken.contentEquals(other.bioToken)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = programGUID.hashCode()
        result = 31 * result + reliantAppGUID.hashCode()
        result = 31 * result + bioToken.contentHashCode()
        return result
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VerificationUserBioTokenRequest> = object : Parcelable.Creator<VerificationUserBioTokenRequest> {
            override fun createFromParcel(parcel: Parcel): VerificationUserBioTokenRequest {
                val programGUID = parcel.readString()!!
                val reliantAppGUID = parcel.readString()!!
                val bioTokenSize = parcel.readInt()
                // Rejects a negative size or one larger than the bytes left in the parcel before
                // allocating.
                require(bioTokenSize in 0..parcel.dataAvail()) { "Invalid bioToken size: $bioTokenSize" }
                val bioToken = ByteArray(bioTokenSize)
                parcel.readByteArray(bioToken)
                // readArrayList returns null when a null list was written, so modalities stays
                // null in that case.
                val readList = parcel.readArrayList(Int::class.java.classLoader)
                val modalities = readList?.map { ordinal ->
                    Modality.values().getOrElse(ordinal as Int) { throw IllegalArgumentException("Invalid modality ordinal: $ordinal") }
                }
                val tagOrdinal = parcel.readInt()
                val tag = Tag.values().getOrElse(tagOrdinal) { throw IllegalArgumentException("Invalid tag ordinal: $tagOrdinal") }
                return VerificationUserBioTokenRequest(
                    programGUID, reliantAppGUID, bioToken, modalities, tag
                )
            }

            override fun newArray(size: Int): Array<VerificationUserBioTokenRequest?> {
                return arrayOfNulls(size)
            }
        }
    }
}
