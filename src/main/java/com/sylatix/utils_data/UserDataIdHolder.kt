/*
 * Parcelable map from modality to a long id, written as the entry count followed by each key and
 * value in iteration order.
 */
package com.sylatix.utils_data

import android.os.Parcel
import android.os.Parcelable

data class UserDataIdHolder (
    val idList: Map<Modality , Long>
) : Parcelable{
   override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int)  {
        out.writeInt(idList.size)
        idList.entries.forEach { entry ->
            out.writeParcelable(entry.key, flags)
            out.writeLong(entry.value)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserDataIdHolder> = Creator()
    }

    class Creator : Parcelable.Creator<UserDataIdHolder> {
        override fun createFromParcel(parcel: Parcel): UserDataIdHolder {
            val mapSize = parcel.readInt()
            val map = LinkedHashMap<Modality, Long>(mapSize)
            repeat (mapSize){
                // The key is read before the value, matching the write order; a LinkedHashMap
                // keeps the parcel order, and a null key fails the non-null assertion.
                map[parcel.readParcelable<Modality>(UserDataIdHolder::class.java.classLoader)!!] = parcel.readLong()
            }
            return UserDataIdHolder(map)
        }
        override fun newArray(size: Int): Array<UserDataIdHolder?> = arrayOfNulls(size)
    }
}
