/*
 * Parcelable enum for the mode of a card operation; each constant is written to a Parcel as its
 * name and rebuilt with valueOf.
 */
package com.sylatix.compass.base

import android.os.Parcel
import android.os.Parcelable

/**
 * Defines operation mode to be executed on card.
 */
enum class OperationMode : Parcelable {

    FULL, BEST_AVAILABLE;

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writing the name rather than the ordinal lets a parcel still read back if the constants
        // are reordered.
        parcel.writeString(name)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OperationMode> = object : Parcelable.Creator<OperationMode> {
            // A null string or an unknown name throws here instead of yielding a default mode.
            override fun createFromParcel(parcel: Parcel) = valueOf(parcel.readString() as String)

            override fun newArray(size: Int) = arrayOfNulls<OperationMode>(size)
        }
    }
}
