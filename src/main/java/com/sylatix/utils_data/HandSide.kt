/*
 * Names the two hands as singletons whose subtype, 0 for Right and 1 for Left, becomes the
 * Modality subtype of a PalmModality. Each side parcels one placeholder int, and its creator reads
 * that int back and returns the same object, so identity survives a round trip. Which side is
 * restored depends on the creator that reading selects by class, not on the written value, which
 * is the same for both sides.
 */
package com.sylatix.utils_data

import android.os.Parcel
import android.os.Parcelable

sealed class HandSide(val subtype: Int) : Parcelable {

    data object Right : HandSide(0) {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        override fun describeContents(): Int = 0

        @JvmField
        val CREATOR: Parcelable.Creator<Right> = object : Parcelable.Creator<Right> {
            override fun createFromParcel(parcel: Parcel): Right {
                // Read the dummy value
                parcel.readInt()
                return Right
            }

            override fun newArray(size: Int): Array<Right?> = arrayOfNulls(size)
        }
    }

    data object Left : HandSide(1) {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        override fun describeContents(): Int = 0

        @JvmField
        val CREATOR: Parcelable.Creator<Left> = object : Parcelable.Creator<Left> {
            override fun createFromParcel(parcel: Parcel): Left {
                // Read the dummy value
                parcel.readInt()
                return Left
            }

            override fun newArray(size: Int): Array<Left?> = arrayOfNulls(size)
        }
    }
}
