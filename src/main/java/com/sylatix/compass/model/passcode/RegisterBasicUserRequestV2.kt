/*
 * Parcelable request that adds a byte-array profile to the basic registration fields. It is
 * written as two strings, then the array length, then the bytes. The length comes first so
 * createFromParcel can allocate a buffer of the right size before reading into it. equals and
 * hashCode compare the array by content rather than by reference.
 */
package com.sylatix.compass.model.passcode

import android.os.Parcel
import android.os.Parcelable
import com.sylatix.compass.model.biometrictoken.FormFactor

data class RegisterBasicUserRequestV2 @JvmOverloads constructor(
    var programGUID: String,
    var formFactor: FormFactor,
    var qrCpUserProfile: ByteArray = ByteArray(0)
): Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(programGUID)
        parcel.writeString(formFactor.name)
        // readByteArray fills an array that already exists and throws if its length differs from
        // the stored one, so the size must be readable before the bytes.
        parcel.writeInt(qrCpUserProfile.size)
        parcel.writeByteArray(qrCpUserProfile)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as RegisterBasicUserRequestV2

        if (programGUID != other.programGUID) return false
        if (formFactor != other.formFactor) return false
        // Array equality in Kotlin compares references, so without contentEquals two requests
        // holding identical bytes would not be equal.
        if (!qrCpUserProfile.contentEquals(other.qrCpUserProfile)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = programGUID.hashCode()
        result = 31 * result + formFactor.hashCode()
        // contentHashCode keeps the hash consistent with the content-based equals above.
        result = 31 * result + qrCpUserProfile.contentHashCode()
        return result
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RegisterBasicUserRequestV2> = object : Parcelable.Creator<RegisterBasicUserRequestV2> {
            override fun createFromParcel(parcel: Parcel): RegisterBasicUserRequestV2 {
                return RegisterBasicUserRequestV2(
                    parcel.readString() as String,
                    FormFactor.valueOf(parcel.readString() as String),
                    ByteArray(parcel.readInt()).also { parcel.readByteArray(it) }
                )
            }

            override fun newArray(size: Int): Array<RegisterBasicUserRequestV2?> {
                return arrayOfNulls(size)
            }
        }
    }

}
