/*
 * Carries an int array through an Android Parcel: writeToParcel writes it and CREATOR reads it
 * back in the same order. Equality and hashing go by array contents, not by array identity.
 */
package com.sylatix.compass.utils

import android.os.Parcel
import android.os.Parcelable

data class Indexes(val indexes: IntArray) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeIntArray(indexes)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Rejects subclasses as well, so only exact Indexes instances compare equal.
        if (javaClass != other?.javaClass) return false
        other as Indexes
        return indexes.contentEquals(other.indexes)
    }

    override fun hashCode(): Int = indexes.contentHashCode()

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Indexes> = object : Parcelable.Creator<Indexes> {
            override fun createFromParcel(source: Parcel): Indexes = Indexes(source.createIntArray()!!)
            override fun newArray(size: Int): Array<Indexes?> = arrayOfNulls(size)
        }
    }
}
