/*
 * Defines a Parcelable request that names a program, an optional rID, a reliant app GUID and the
 * integer indexes of the shared application data records to read. writeToParcel and
 * CREATOR.createFromParcel must handle the fields in the same order: three strings, then the index
 * count, then the indexes. equals and hashCode are overridden so that the index array is compared
 * by content.
 */
package com.sylatix.compass.model.card

import android.os.Parcel
import android.os.Parcelable

data class ReadSharedApplicationDataRecordRequest constructor(
    val programGUID: String?,
    val rID: String? = null,
    val reliantAppGuid: String?,
    val indexes: IntArray,
) : Parcelable {
    // Constructor without an rID
    constructor(programGUID: String?, reliantAppGuid: String?, indexes: IntArray
    ) : this(programGUID,null, reliantAppGuid, indexes)

    /**
     * Each write here is read back in the same position by createFromParcel, so adding, removing
     * or reordering a write needs the same change there.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(programGUID)
        parcel.writeString(rID)
        parcel.writeString(reliantAppGuid)
        // The count is written ahead of the array so that createFromParcel can allocate an
        // IntArray of that length before readIntArray fills it.
        parcel.writeInt(indexes.size)
        parcel.writeIntArray(indexes)
    }

    /**
     * A data class would compare the IntArray by reference, so two requests built with separate
     * intArrayOf(1, 2) arrays would differ; contentEquals makes them equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ReadSharedApplicationDataRecordRequest

        if (programGUID != other.programGUID) return false
        if (rID != other.rID) return false
        if (reliantAppGuid != other.reliantAppGuid) return false
        if (!indexes.contentEquals(other.indexes)) return false

        return true
    }

    /**
     * This matches equals: a null string adds 0, and contentHashCode gives equal index arrays the
     * same hash.
     */
    override fun hashCode(): Int {
        var result = programGUID?.hashCode() ?: 0
        result = 31 * result + (rID?.hashCode() ?: 0)
        result = 31 * result + (reliantAppGuid?.hashCode() ?: 0)
        result = 31 * result + indexes.contentHashCode()
        return result
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ReadSharedApplicationDataRecordRequest> {
            override fun createFromParcel(parcel: Parcel): ReadSharedApplicationDataRecordRequest {
                val programGUID = parcel.readString()
                val rID = parcel.readString()
                val reliantAppGuid = parcel.readString()
                val indexesLength = parcel.readInt()
                val indexes = IntArray(indexesLength)
                parcel.readIntArray(indexes)
                // The primary constructor is called with four arguments, so an rID that was null
                // when written is still null after reading.
                return ReadSharedApplicationDataRecordRequest(programGUID, rID, reliantAppGuid, indexes)
            }

            override fun newArray(size: Int): Array<ReadSharedApplicationDataRecordRequest?> {
                return arrayOfNulls(size)
            }
        }
    }
}
