/*
 * Parcels the answer to an instance id request: the reliant app instance id, a server public key
 * and an SVA data integrity key response. The id string goes first, and each nested object then
 * writes itself into the same parcel, so both sides must keep one order.
 */
package com.sylatix.compass.model.instanceId

import android.os.Parcel
import android.os.Parcelable
import com.sylatix.compass.model.ServerPublicKey
import com.sylatix.compass.model.sva.SVADataIntegrityKeyResponse

data class ReliantAppInstanceIdResponse(val reliantAppInstanceId: String, val serverPublicKey: ServerPublicKey, val svaDataIntegrityKeyResponse:SVADataIntegrityKeyResponse) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(reliantAppInstanceId)
        serverPublicKey.writeToParcel(out, flags)
        svaDataIntegrityKeyResponse.writeToParcel(out, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ReliantAppInstanceIdResponse> {
        override fun createFromParcel(parcel: Parcel): ReliantAppInstanceIdResponse {
            // Kotlin evaluates these arguments left to right, which matches the write order:
            // string, server key, then integrity key response.
            return ReliantAppInstanceIdResponse(
                parcel.readString()!!,
                ServerPublicKey.CREATOR.createFromParcel(parcel),
                SVADataIntegrityKeyResponse.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<ReliantAppInstanceIdResponse?> {
            return arrayOfNulls(size)
        }
    }
}
