/*
 * Singleton face modality that writes only the int 1 and, on read, consumes it and returns the
 * same object.
 */
package com.sylatix.utils_data

import android.os.Parcel
import android.os.Parcelable

object FaceModality : Modality("face") {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    @JvmField
    val CREATOR: Parcelable.Creator<FaceModality> = Creator()

    class Creator : Parcelable.Creator<FaceModality> {
        override fun createFromParcel(parcel: Parcel): FaceModality {
            // The marker must be consumed so that later fields are read from the right position.
            parcel.readInt()
            return FaceModality
        }

        override fun newArray(size: Int): Array<FaceModality?> {
            return arrayOfNulls(size)
        }
    }
}
