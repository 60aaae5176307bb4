/*
 * Parcelable request that holds a program GUID and a FormFactor. It flattens both into a parcel as
 * two strings, and CREATOR rebuilds the request from them in the same order.
 */
package com.sylatix.compass.model.passcode

import android.os.Parcel
import android.os.Parcelable
import com.sylatix.compass.model.biometrictoken.FormFactor

data class RegisterBasicUserRequest(
    val programGUID: String,
    val formFactor: FormFactor
): Parcelable {
    /**
     * The enum is written by its name, so createFromParcel must read the same two strings in this
     * order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(programGUID)
        parcel.writeString(formFactor.name)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as RegisterBasicUserRequest

        if (programGUID != other.programGUID) return false
        return formFactor == other.formFactor
    }

    /**
     * Mixes both fields with the 31 multiplier, so requests that equals treats as equal also hash
     * alike.
     */
    override fun hashCode(): Int {
        var result = programGUID.hashCode()
        result = 31 * result + formFactor.hashCode()
        return result
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RegisterBasicUserRequest> = object : Parcelable.Creator<RegisterBasicUserRequest> {
            override fun createFromParcel(parcel: Parcel): RegisterBasicUserRequest {
                // Each cast throws if that string was written as null, and valueOf throws if the
                // name matches no FormFactor constant.
                return RegisterBasicUserRequest(
                    parcel.readString() as String,
                    FormFactor.valueOf(parcel.readString() as String)
                )
            }

            override fun newArray(size: Int): Array<RegisterBasicUserRequest?> {
                return arrayOfNulls(size)
            }
        }
    }
}
