/*
 * Carries a passcode check for a program across a Parcel, together with a form factor and a byte
 * array named qrCpUserProfile. @JvmOverloads lets Java callers pass only the passcode and program
 * GUID, in which case the defaults are CARD and an empty array. The fields are written and read in
 * the same order. equals and hashCode compare the byte array by content.
 */
package com.sylatix.compass.model.card

import android.os.Parcel
import android.os.Parcelable
import com.sylatix.compass.model.biometrictoken.FormFactor

data class VerifyPasscodeRequest @JvmOverloads constructor(
    val passcode: String,
    val programGUID: String,
    val formFactor: FormFactor =  FormFactor.CARD,
    val qrCpUserProfile: ByteArray = ByteArray(0)
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(passcode)
        dest.writeString(programGUID)
        // The enum is stored by its name and read back with valueOf, so renaming a FormFactor
        // constant makes parcels that use the old name unreadable.
        dest.writeString(formFactor.name)

        // The length is written first so that the reader can allocate an array of the right size.
        // readByteArray then fills that array, and the two lengths must agree.
        dest.writeInt(qrCpUserProfile.size)
        dest.writeByteArray(qrCpUserProfile)
    }

    /**
     * contentEquals makes two requests equal when their byte arrays hold the same bytes, even if
     * they are separate arrays, such as two empty ByteArray(0) values.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as VerifyPasscodeRequest

        if (passcode != other.passcode) return false
        if (programGUID != other.programGUID) return false
        if (formFactor != other.formFactor) return false
        if (!qrCpUserProfile.contentEquals(other.qrCpUserProfile)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = passcode.hashCode()
        result = 31 * result + programGUID.hashCode()
        result = 31 * result + formFactor.hashCode()
        result = 31 * result + qrCpUserProfile.contentHashCode()
        return result
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VerifyPasscodeRequest> {
            override fun createFromParcel(source: Parcel): VerifyPasscodeRequest {
                // The casts throw if null is read back. writeToParcel only writes non-null values
                // here, because both properties are non-null.
                val passcode = source.readString() as String
                val programGUID = source.readString() as String
                // valueOf throws IllegalArgumentException if the stored name does not match any
                // FormFactor constant.
                val formFactor = FormFactor.valueOf(source.readString() as String)
                val qrCpUserProfile = ByteArray(source.readInt()).apply {
                    source.readByteArray(this)
                }
                return VerifyPasscodeRequest(
                    passcode,
                    programGUID,
                    formFactor,
                    qrCpUserProfile
                )
            }

            override fun newArray(size: Int): Array<VerifyPasscodeRequest?> {
                return arrayOfNulls(size)
            }
        }
    }
}
