/*
 * Holds the signed input bytes, the optional signature text and the device id, and moves them
 * through a Parcel. The custom equals and hashCode compare the byte array by content, because a
 * data class compares array fields by reference.
 */
package com.sylatix.compass.model.sva

import android.os.Parcel
import android.os.Parcelable
import com.sylatix.compass.base.ParcelableResponse

data class SVAOperationResult(val signingInput: ByteArray, val signedData: String?, val poiDeviceId: String) : ParcelableResponse {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SVAOperationResult

        if (!signingInput.contentEquals(other.signingInput)) return false
        if (signedData != other.signedData) return false
        if (poiDeviceId != other.poiDeviceId) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the fields with the usual 31 multiplier. A null signedData contributes 0, which
        // keeps this consistent with equals treating two nulls as equal.
        var result = signingInput.contentHashCode()
        result = 31 * result + (signedData?.hashCode() ?: 0)
        result = 31 * result + poiDeviceId.hashCode()
        return result
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The length goes first so createFromParcel can allocate a buffer of that size before
        // readByteArray fills it.
        parcel.writeInt(signingInput.size)
        parcel.writeByteArray(signingInput)
        parcel.writeString(signedData)
        parcel.writeString(poiDeviceId)

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SVAOperationResult> = object : Parcelable.Creator<SVAOperationResult> {
            override fun createFromParcel(parcel: Parcel): SVAOperationResult {
                val size = parcel.readInt()
                val signingInput = ByteArray(size)
                parcel.readByteArray(signingInput)
                val signedData = parcel.readString()
                // The non-null assertion holds for parcels written by writeToParcel, which always
                // writes poiDeviceId from a non-null field.
                val poiDeviceId = parcel.readString()!!

                return SVAOperationResult(signingInput, signedData, poiDeviceId)
            }

            override fun newArray(size: Int): Array<SVAOperationResult?> {
                return arrayOfNulls(size)
            }
        }
    }
}
