/*
 * Wraps a single retry count as a Parcelable. The value is written and read back as one Int, and
 * the parcel holds nothing else.
 */
package com.sylatix.compass.model.card

import android.os.Parcel
import android.os.Parcelable

data class Counter (val retryCount: Int) : Parcelable {
    /**
     * This is the only read, matching the single writeInt, so CREATOR and writeToParcel agree on
     * the layout.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(retryCount)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Counter> = object : Parcelable.Creator<Counter> {
            override fun createFromParcel(parcel: Parcel): Counter {
                return Counter(parcel)
            }

            override fun newArray(size: Int): Array<Counter?> {
                return arrayOfNulls(size)
            }
        }
    }
}
