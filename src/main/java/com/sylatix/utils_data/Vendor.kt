/*
 * Base parcelable vendor identified by its name, which it parcels as a string.
 */
package com.sylatix.utils_data

import android.os.Parcel
import android.os.Parcelable

open class Vendor (
        val name: String
) : Parcelable  {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Vendor> = Creator()
    }

    class Creator : Parcelable.Creator<Vendor> {
        override fun createFromParcel(parcel: Parcel) = Vendor(parcel.readString()!!)
        override fun newArray(size: Int): Array<Vendor?> = arrayOfNulls(size)
    }

    /**
     * Equality and hash use only the name and are final, so a singleton subclass equals any Vendor
     * carrying the same name.
     */
    final override fun equals(other: Any?): Boolean = if(other !is Vendor) false else name == other.name
    final override fun hashCode() = name.hashCode()
    override fun toString() = name

    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) =
            out.writeString(name)
}
