package com.sylatix.compass.model.sva

import android.os.Parcel
import android.os.Parcelable

import com.sylatix.compass.jwt.CompassEncodedKeySpec

import java.security.PublicKey

/**
 * Response for SVA Data Integrity key request will include the key or an error code, and optionally the POIDeviceID if set
 * @property integrityKey Integrity key, set on success.
 * @property pOIDeviceId POIDeviceId, if set.
 * @property errorCode Error code. Default 0: Success.
 * */
data class SVADataIntegrityKeyResponse @JvmOverloads constructor(
    val integrityKey: PublicKey? = null,
    val pOIDeviceId: String? = null,
    val errorCode: Int = 0
) : Parcelable {
    /**
     * The key (or null when absent) and device ID are written only when the code is zero. Otherwise
     * only the code is written.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (errorCode == 0) {
            parcel.writeInt(errorCode)
            // The public key travels as a string from CompassEncodedKeySpec, and getKey rebuilds
            // it on read.
            parcel.writeString(integrityKey?.let { CompassEncodedKeySpec.encodeToString(it) })
            parcel.writeString(pOIDeviceId)
        } else {
            parcel.writeInt(errorCode)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SVADataIntegrityKeyResponse> =
            object : Parcelable.Creator<SVADataIntegrityKeyResponse> {
                // The leading code decides the layout. Zero means an encoded key string (or null) and a
                // device ID follow; any other code stops the read.
                override fun createFromParcel(parcel: Parcel): SVADataIntegrityKeyResponse {
                    val errorCode = parcel.readInt()
                    return if (errorCode == 0 ) {
                        SVADataIntegrityKeyResponse(
                            parcel.readString()?.let { CompassEncodedKeySpec.getKey(it) },
                            parcel.readString(),
                            errorCode
                        )
                    } else {
                        SVADataIntegrityKeyResponse(null, null, errorCode)
                    }
                }

                override fun newArray(size: Int): Array<SVADataIntegrityKeyResponse?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
