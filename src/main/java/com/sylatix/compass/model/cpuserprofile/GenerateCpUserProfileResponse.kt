/*
 * Holds a generated token with a consumer device number and message, and moves them through a
 * Parcel. The token is written as its size followed by the array, and the creator reads that size
 * first to allocate the array it fills.
 */
package com.sylatix.compass.model.cpuserprofile

import android.os.Parcel
import android.os.Parcelable

data class GenerateCpUserProfileResponse(val token: ByteArray,
                                         val consumerDeviceNumber: String,
                                         val message: String)
    : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(token.size)
        parcel.writeByteArray(token)
        parcel.writeString(consumerDeviceNumber)
        parcel.writeString(message)
    }

    override fun describeContents(): Int = 0

    /**
     * Compares the token by content rather than by reference, so two responses built from separate
     * arrays holding the same bytes, say 1 and 2, are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as GenerateCpUserProfileResponse

        if (!token.contentEquals(other.token)) return false
        if (consumerDeviceNumber != other.consumerDeviceNumber) return false
        if (message != other.message) return false

        return true
    }

    /**
     * Uses contentHashCode to match equals, folding each later field in with a factor of 31.
     */
    override fun hashCode(): Int {
        var result = token.contentHashCode()
        result = 31 * result + consumerDeviceNumber.hashCode()
        result = 31 * result + message.hashCode()
        return result
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GenerateCpUserProfileResponse> =
            object : Parcelable.Creator<GenerateCpUserProfileResponse> {
                override fun createFromParcel(parcel: Parcel): GenerateCpUserProfileResponse {
                    // readByteArray fills an existing array and checks its length against the one
                    // stored in the Parcel, so the size must be read first.
                    val token = ByteArray(parcel.readInt()).also {
                        parcel.readByteArray(it)
                    }
                    val consumerDeviceNumber = "${parcel.readString()}"
                    val message = "${parcel.readString()}"
                    return GenerateCpUserProfileResponse(token, consumerDeviceNumber, message)
                }

                override fun newArray(size: Int): Array<GenerateCpUserProfileResponse?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
