/*
 * Wraps a byte blob and a shared flag for transport through a Parcel. The write side stores the
 * byte length, the bytes and then the flag as an int, and CREATOR reads them back in the same
 * order. equals, hashCode and toString work on the array's contents rather than its reference, and
 * they ignore isShared for equality.
 */
package com.sylatix.compass.model.card

import android.os.Parcel
import android.os.Parcelable

data class ApplicationDataBlock(
    val dataBlob: ByteArray,
    val isShared: Boolean
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The length comes first so createFromParcel can allocate an array of exactly that size
        // before readByteArray fills it.
        dest.writeInt(dataBlob.size)
        dest.writeByteArray(dataBlob)
        // The flag is stored as 1 or 0, and the read side treats any value above 0 as true.
        dest.writeInt(if (isShared) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ApplicationDataBlock

        // isShared is not compared, so blobs [1,2] shared and [1,2] unshared count as equal.
        return dataBlob.contentEquals(other.dataBlob)
    }

    override fun hashCode(): Int {
        return dataBlob.contentHashCode()
    }

    override fun toString(): String {
        return "ApplicationDataBlock(dataBlob=${dataBlob.contentToString()}, isShared=$isShared)"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ApplicationDataBlock> = object : Parcelable.Creator<ApplicationDataBlock> {
            override fun createFromParcel(parcel: Parcel): ApplicationDataBlock {
                return ApplicationDataBlock(
                    ByteArray(parcel.readInt()).apply { parcel.readByteArray(this) },
                    parcel.readInt() > 0
                )
            }

            override fun newArray(size: Int): Array<ApplicationDataBlock?> {
                return arrayOfNulls(size)
            }
        }
    }
}
