/*
 * Wraps two strings, data and config, as a Parcelable so they can cross process boundaries,
 * writing and reading them in that order.
 */
package com.sylatix.compass.model.programspace

import android.os.Parcel
import android.os.Parcelable

data class TokenData(
    var data: String,
    var config: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(data)
        parcel.writeString(config)
    }

    companion object CREATOR : Parcelable.Creator<TokenData> {
        override fun createFromParcel(parcel: Parcel): TokenData {
            // Reads data first and config second, and throws if either string in the parcel is
            // null.
            return TokenData(
                parcel.readString()!!, parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<TokenData?> {
            return arrayOfNulls(size)
        }
    }
}
