/*
 * Parcels a request that pairs a reliant app GUID with a client public key, written and read back
 * in that order.
 */
package com.sylatix.compass.model.instanceId

import android.os.Parcel
import android.os.Parcelable
import com.sylatix.compass.model.ClientPublicKey

data class ReliantAppInstanceIdRequest(val reliantAppGuid: String, val clientPublicKey: ClientPublicKey) :
        Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(reliantAppGuid)
        // The key writes its own fields straight after the GUID with nothing in between, so the
        // reader must hand the parcel to ClientPublicKey.CREATOR right after reading the string.
        clientPublicKey.writeToParcel(out, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ReliantAppInstanceIdRequest> {
        override fun createFromParcel(parcel: Parcel): ReliantAppInstanceIdRequest {
            return ReliantAppInstanceIdRequest(
                    parcel.readString()!!,
                    ClientPublicKey.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<ReliantAppInstanceIdRequest?> {
            return arrayOfNulls(size)
        }
    }
}
