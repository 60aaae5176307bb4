/*
 * A modality named "palm" whose subtype comes from the hand side, so it equals any other ("palm",
 * subtype) modality with the same subtype. Only the HandSide is parcelled, and the creator
 * rebuilds the instance from it, throwing if it reads null.
 */
package com.sylatix.utils_data

import android.os.Parcel
import android.os.Parcelable

class PalmModality(val handSide: HandSide) : Modality(
    "palm",
    handSide.subtype
) {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(handSide, flags)
    }

    companion object CREATOR : Parcelable.Creator<PalmModality> {
        override fun createFromParcel(parcel: Parcel): PalmModality =
            PalmModality(
                parcel.readParcelable(PalmModality::class.java.classLoader)!!
            )

        override fun newArray(size: Int): Array<PalmModality?> = arrayOfNulls(size)
    }
}
