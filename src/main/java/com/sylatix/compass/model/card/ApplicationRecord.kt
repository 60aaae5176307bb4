/*
 * Holds one indexed byte chunk plus a shared flag for Parcel transport. The write order is index,
 * chunk length, chunk bytes, flag, and CREATOR reads these back in the same sequence. Equality and
 * hashing use only the chunk's contents.
 */
package com.sylatix.compass.model.card

import android.os.Parcel
import android.os.Parcelable

data class ApplicationRecord(
    val index: Int,
    val chunk: ByteArray,
    val isShared: Boolean = false
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(index)
        parcel.writeInt(chunk.size)
        parcel.writeByteArray(chunk)
        parcel.writeInt(if (isShared) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ApplicationRecord

        // index and isShared are ignored, so records at index 0 and index 3 with the same bytes
        // are equal, and a HashSet keeps only one of them.
        return chunk.contentEquals(other.chunk)
    }

    override fun hashCode(): Int {
        // The hash is based only on the chunk, which keeps it consistent with equals.
        return chunk.contentHashCode()
    }

    override fun toString(): String {
        return "ApplicationRecord(index=$index, chunk=${chunk.contentToString()}, isShared=$isShared)"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ApplicationRecord> = object : Parcelable.Creator<ApplicationRecord> {
            override fun createFromParcel(parcel: Parcel): ApplicationRecord {
                return ApplicationRecord(
                    parcel.readInt(),
                    ByteArray(parcel.readInt()).apply { parcel.readByteArray(this) },
                    parcel.readInt() > 0
                )
            }

            override fun newArray(size: Int): Array<ApplicationRecord?> {
                return arrayOfNulls(size)
            }
        }
    }
}
