/*
 * Bundles a program GUID, an optional rID, a reliant app GUID and a raw byte block so the request
 * can be sent between components as a Parcelable. writeToParcel and CREATOR.createFromParcel must
 * agree on field order: three strings, then an int length, then the bytes. equals and hashCode are
 * overridden so that the byte array is compared by content rather than by reference.
 */
package com.sylatix.compass.model.card

import android.os.Parcel
import android.os.Parcelable

data class WriteSharedApplicationDataBlockRequest(
    val programGUID: String,
    val rID: String? = null,
    val reliantAppGuid: String,
    val appDataBlock: ByteArray
) :
    Parcelable {
    /**
     * Three-argument form that leaves rID null.
     */
    constructor(
        programGUID: String,
        reliantAppGuid: String,
        appDataBlock: ByteArray
    ) : this(programGUID, null, reliantAppGuid, appDataBlock)


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as WriteSharedApplicationDataBlockRequest

        if (programGUID != other.programGUID) return false
        if (rID != other.rID) return false
        if (reliantAppGuid != other.reliantAppGuid) return false
        if (!appDataBlock.contentEquals(other.appDataBlock)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = programGUID.hashCode()
        result = 31 * result + (rID?.hashCode() ?: 0)
        result = 31 * result + reliantAppGuid.hashCode()
        // Uses contentHashCode to stay consistent with the contentEquals check in equals.
        result = 31 * result + appDataBlock.contentHashCode()
        return result
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(programGUID)
        parcel.writeString(rID)
        parcel.writeString(reliantAppGuid)
        // Length prefix lets the reader size the buffer before reading the bytes
        parcel.writeInt(appDataBlock.size)
        parcel.writeByteArray(appDataBlock)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WriteSharedApplicationDataBlockRequest> =
            object : Parcelable.Creator<WriteSharedApplicationDataBlockRequest> {
                override fun createFromParcel(parcel: Parcel): WriteSharedApplicationDataBlockRequest {
                    // A null programGUID or reliantAppGuid throws NullPointerException because
                    // those properties are non-nullable, while rID may be read back as null.
                    val programGUID = parcel.readString() ?: throw NullPointerException()
                    val rID = parcel.readString()
                    val reliantAppGuid = parcel.readString() ?: throw NullPointerException()
                    // Consumes the explicit size prefix, after which readByteArray checks the
                    // length stored by writeByteArray against this buffer, so the two lengths must
                    // match.
                    val byteArraySize = parcel.readInt()
                    val byteArray = ByteArray(byteArraySize)
                    parcel.readByteArray(byteArray)
                    return WriteSharedApplicationDataBlockRequest(programGUID, rID, reliantAppGuid, byteArray)
                }

                override fun newArray(size: Int): Array<WriteSharedApplicationDataBlockRequest?> {
                    return arrayOfNulls<WriteSharedApplicationDataBlockRequest?>(size)
                }
            }
    }
}
