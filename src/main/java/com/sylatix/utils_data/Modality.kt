/*
 * Identifies a modality by a name and an optional integer subtype. Equality, hashing, text form
 * and parcelling are all built on that pair.
 */
package com.sylatix.utils_data

import android.os.Parcel
import android.os.Parcelable

open class Modality(val name: String, val subtype: Int? = null) : Parcelable {
    fun getNameWithSubtype(): String =
        if (subtype != null) {
            "${name}_$subtype"
        } else {
            name
        }

    /**
     * Splits the joined text back on "_", so ("palm", 1) gives ("palm", "1") and a name without a
     * subtype gives (name, null).
     */
    fun getTypeAndSubtype(): Pair<String, String?> =
        getNameWithSubtype().split("_").let { it[0] to it.getOrNull(1) }

    /**
     * Final so that every subclass and object compares by name and subtype alone, ignoring any
     * other fields it has.
     */
    final override fun equals(other: Any?): Boolean {
        if (other !is Modality) return false
        if (name != other.name) return false
        if (subtype != other.subtype) return false
        return true
    }

    final override fun hashCode(): Int {
        return 31 * name.hashCode() + (subtype ?: 0)
    }

    override fun toString(): String {
        return getNameWithSubtype()
    }

    /**
     * The layout is the name, a 0/1 presence flag, then the subtype only when present. Subclasses
     * write other layouts, so they need their own creators, because createFromParcel always builds
     * a plain Modality and throws on a null name.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        if (subtype == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(subtype)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Modality> {
        override fun createFromParcel(parcel: Parcel): Modality {
            val name = parcel.readString()
            val hasSubtype = parcel.readInt() != 0
            val subtype = if (hasSubtype) parcel.readInt() else null
            return Modality(name!!, subtype)
        }

        override fun newArray(size: Int): Array<Modality?> = arrayOfNulls(size)
    }
}
