/*
 * Defines the "redrock" vendor as a singleton; parceling writes one placeholder int and
 * unparceling reads it back, returning the same object so identity survives a round trip.
 */
package com.sylatix.utils_data

import android.os.Parcel
import android.os.Parcelable

object RedrockVendor : Vendor("redrock"){

    @JvmField
    val CREATOR: Parcelable.Creator<RedrockVendor> = Creator()

    class Creator : Parcelable.Creator<RedrockVendor> {
        override fun createFromParcel(parcel: Parcel) = RedrockVendor.apply { parcel.readInt() }
        override fun newArray(size: Int): Array<RedrockVendor?> = arrayOfNulls(size)
    }

    override fun writeToParcel(out: Parcel, flags: Int) =
        out.writeInt(1)
}
