/*
 * Carries a user registration request (program, consent, optional modality list, flag, form factor
 * and profile bytes) between Android components as a Parcelable. A Parcel holds no field names, so
 * writeToParcel and CREATOR.createFromParcel must agree field for field: each read takes whatever
 * the matching write left. equals and hashCode are written out so that two requests whose profile
 * bytes are equal but held in different arrays still match.
 */
package com.sylatix.compass.model.userregistration

import android.os.Parcel
import android.os.Parcelable
import com.sylatix.compass.model.biometrictoken.FormFactor
import com.sylatix.compass.model.biometrictoken.Modality

data class RegisterUserRequest @JvmOverloads constructor(
    var programId: String,
    var biometricConsentId: String,
    val modality: List<Modality>? = null,
    val modalityFlag: Boolean = false,
    val formFactor : FormFactor = FormFactor.NONE,
    val qrCpUserProfile: ByteArray = byteArrayOf()
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<RegisterUserRequest> {
        override fun createFromParcel(parcel: Parcel): RegisterUserRequest {
            // Reads follow writeToParcel's order exactly, and !! throws if a null string is found
            // where a value was expected.
            val programId = parcel.readString()!!
            val biometricConsentId = parcel.readString()!!
            // Enums travel by name, so valueOf throws if the receiver has no constant of that
            // name. A null modality is written as a null list and comes back as null.
            val modalities = parcel.readArrayList(String::class.java.classLoader)?.map { Modality.valueOf(it as String) }
            // The flag is stored as 1 or 0, and only 1 reads back as true.
            val modalityFlag : Boolean = parcel.readInt() == 1
            val formFactor = FormFactor.valueOf(parcel.readString() as String)
            // The length written first sizes the buffer, and readByteArray checks it against the
            // length that writeByteArray stored itself, throwing if they differ. A 3-byte profile
            // appears in the parcel as 3, then 3 again, then the bytes.
            val byteArrSize : Int = parcel.readInt()
            val byteArr = ByteArray(byteArrSize)
            parcel.readByteArray(byteArr)
            return RegisterUserRequest(programId, biometricConsentId, modalities, modalityFlag, formFactor, byteArr)
        }

        override fun newArray(size: Int): Array<RegisterUserRequest?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(programId)
        parcel.writeString(biometricConsentId)
        parcel.writeList(modality?.map { it.name })
        parcel.writeInt(if (modalityFlag) 1 else 0)
        parcel.writeString(formFactor.name)
        parcel.writeInt(qrCpUserProfile.size)
        parcel.writeByteArray(qrCpUserProfile)
    }

    // The profile bytes are hashed and compared by content
    override fun hashCode(): Int {
        var result = programId.hashCode()
        result = 31 * result + biometricConsentId.hashCode()
        // A null modality hashes as 0 while an empty list hashes as 1, so the two stay apart, as
        // they do in equals.
        result = 31 * result + (modality?.hashCode() ?: 0)
        result = 31 * result + modalityFlag.hashCode()
        result = 31 * result + formFactor.hashCode()
        result = 31 * result + qrCpUserProfile.contentHashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as RegisterUserRequest

        if (programId != other.programId) return false
        if (biometricConsentId != other.biometricConsentId) return false
        if (modality != other.modality) return false
        if (modalityFlag != other.modalityFlag) return false
        if (formFactor != other.formFactor) return false
        if (!qrCpUserProfile.contentEquals(other.qrCpUserProfile)) return false

        return true
    }

    override fun describeContents(): Int {
        return 0
    }
}
