package com.sylatix.compass.model.sva

import android.os.Parcel
import android.os.Parcelable

/**
 * Request to read an SVA of a program
 * @property programGUID Identifies the program.
 * @property rID Optional rID.
 * @property reliantAppGuid GUID of the Reliant App
 * @property svaUnit unit used by the SVA.
 */
data class ReadProgramSVARequest(
    val programGUID: String,
    val rID: String? = null,
    val reliantAppGuid: String,
    val svaUnit: String
) : Parcelable {
    /**
     * Constructor used when there is no rID to provide.
     */
    constructor(
        programGUID: String,
        reliantAppGuid: String,
        svaUnit: String
    ) : this(programGUID, null, reliantAppGuid, svaUnit)

    /**
     * Write order must match createFromParcel: programGUID, rID, reliantAppGuid, svaUnit. Only rID
     * may be null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(programGUID)
        parcel.writeString(rID)
        parcel.writeString(reliantAppGuid)
        parcel.writeString(svaUnit)
    }

    /**
     * Zero because the parcel carries only strings and no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReadProgramSVARequest> =
            object : Parcelable.Creator<ReadProgramSVARequest> {
                // Reads mirror writeToParcel's order. A null required field fails its cast with an
                // exception instead of producing a request.
                override fun createFromParcel(parcel: Parcel) =
                    ReadProgramSVARequest(
                        parcel.readString() as String,
                        parcel.readString(),
                        parcel.readString() as String,
                        parcel.readString() as String
                    )

                override fun newArray(size: Int): Array<ReadProgramSVARequest?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
