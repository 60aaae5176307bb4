/*
 * Defines the right-palm modality as a singleton built from "palm" and 0; it parcels as one
 * placeholder int, and its creator consumes that int and returns the same object.
 */
package com.sylatix.utils_data

import android.os.Parcel
import android.os.Parcelable

object RightPalmModality : Modality(
    "palm", 0) {

    @JvmField
    val CREATOR: Parcelable.Creator<RightPalmModality> = Creator()

    class Creator : Parcelable.Creator<RightPalmModality> {
        override fun createFromParcel(parcel: Parcel) = RightPalmModality.apply { parcel.readInt() }
        override fun newArray(size: Int): Array<RightPalmModality?> = arrayOfNulls(size)
    }

    override fun writeToParcel(out: Parcel, flags: Int) =
        out.writeInt(1)
}
