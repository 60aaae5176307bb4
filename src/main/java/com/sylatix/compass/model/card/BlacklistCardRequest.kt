/*
 * Carries four string identifiers for a blacklist-card request across Android Parcel boundaries.
 * writeToParcel writes the fields in declaration order, and the Parcel constructor reads them back
 * in that same order, so the two must change together.
 */
package com.sylatix.compass.model.card

import android.os.Parcel
import android.os.Parcelable

data class BlacklistCardRequest(
    val programGUID: String,
    val rId: String,
    val reliantAppGUID: String,
    val consumerDeviceId: String
) : Parcelable {
    /**
     * Each read is asserted non-null, so a parcel holding a null string in any slot throws instead
     * of building a request.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(programGUID)
        parcel.writeString(rId)
        parcel.writeString(reliantAppGUID)
        parcel.writeString(consumerDeviceId)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BlacklistCardRequest> = object : Parcelable.Creator<BlacklistCardRequest> {
            override fun createFromParcel(parcel: Parcel): BlacklistCardRequest {
                return BlacklistCardRequest(parcel)
            }

            override fun newArray(size: Int): Array<BlacklistCardRequest?> {
                return arrayOfNulls(size)
            }
        }
    }
}
