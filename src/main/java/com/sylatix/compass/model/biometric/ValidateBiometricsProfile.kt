/*
 * Describes a biometric profile to validate and moves it through a Parcel. The fields are written
 * in a fixed order: three strings, the modalities as ordinals, the form factor by name, and then
 * the profile bytes. The private constructor reads them back in that same order. Custom equals and
 * hashCode make the byte array compare by content.
 */
package com.sylatix.compass.model.biometric

import android.os.Parcel
import android.os.Parcelable
import com.sylatix.compass.model.biometrictoken.FormFactor
import com.sylatix.compass.model.biometrictoken.Modality

data class ValidateBiometricsProfile @JvmOverloads constructor(
    val rId: String,
    val programGUID: String,
    val consentId: String,
    val modality: List<Modality>,
    val formFactor: FormFactor = FormFactor.CARD,
    val cpUserProfile: ByteArray = byteArrayOf()
) : Parcelable {
    private constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            {
                val ordinalList = mutableListOf<Int>()
                parcel.readList(ordinalList, Int::class.java.classLoader)
                // Ordinals are turned back into constants through values(), so reordering Modality
                // changes what stored data means, and an out-of-range ordinal throws.
                ordinalList.map { id -> Modality.values()[id] }
            }.invoke(),
            FormFactor.valueOf(parcel.readString()!!),
            {
                // The size written before the bytes is used to allocate the buffer; readByteArray
                // requires it to match the length that writeByteArray stored.
                val size = parcel.readInt()
                val buf = ByteArray(size)
                parcel.readByteArray(buf)
                buf
            }.invoke()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(rId)
        parcel.writeString(programGUID)
        parcel.writeString(consentId)
        // Modalities are written as their ordinals
        parcel.writeList(modality.map { it.ordinal })
        parcel.writeString(formFactor.name)
        parcel.writeInt(cpUserProfile.size)
        parcel.writeByteArray(cpUserProfile)
    }

    /**
     * The data class default would compare cpUserProfile by array reference, so equality checks
     * its bytes with contentEquals instead.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ValidateBiometricsProfile

        if (rId != other.rId) return false
        if (programGUID != other.programGUID) return false
        if (consentId != other.consentId) return false
        if (modality != other.modality) return false
        if (formFactor != other.formFactor) return false
        if (!cpUserProfile.contentEquals(other.cpUserProfile)) return false

        return true
    }

    /**
     * This mirrors equals, using contentHashCode so that equal byte contents give equal hashes.
     */
    override fun hashCode(): Int {
        var result = rId.hashCode()
        result = 31 * result + programGUID.hashCode()
        result = 31 * result + consentId.hashCode()
        result = 31 * result + modality.hashCode()
        result = 31 * result + formFactor.hashCode()
        result = 31 * result + cpUserProfile.contentHashCode()
        return result
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ValidateBiometricsProfile> = object : Parcelable.Creator<ValidateBiometricsProfile> {
            override fun createFromParcel(parcel: Parcel): ValidateBiometricsProfile {
                return ValidateBiometricsProfile(parcel)
            }

            override fun newArray(size: Int): Array<ValidateBiometricsProfile?> {
                return arrayOfNulls(size)
            }
        }
    }
}
