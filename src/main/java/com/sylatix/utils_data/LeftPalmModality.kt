package com.sylatix.utils_data

import android.os.Parcel
import android.os.Parcelable

/**
 * Equal to PalmModality(HandSide.Left) and to Modality("palm", 1), because Modality.equals
 * compares only name and subtype.
 */
object LeftPalmModality : Modality("palm", 1) {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1) // write a dummy value
    }

    @JvmField
    val CREATOR: Parcelable.Creator<LeftPalmModality> = object : Parcelable.Creator<LeftPalmModality> {
        override fun createFromParcel(parcel: Parcel): LeftPalmModality {
            // Read the dummy value to advance the parcel position
            parcel.readInt()
            return LeftPalmModality
        }

        override fun newArray(size: Int): Array<LeftPalmModality?> = arrayOfNulls(size)
    }
}
