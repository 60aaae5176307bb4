/*
 * Carries a program identifier, an optional rID and a Reliant App GUID across Android component or
 * process boundaries as a Parcelable. writeToParcel writes the three strings in a fixed order, and
 * CREATOR reads them back in that same order, so the two must change together.
 */
package com.sylatix.compass.model.sva

import android.os.Parcel
import android.os.Parcelable

/**
 * Request to read the SVA list of a program
 * @property programGUID Identifies the program.
 * @property rID Optional rID.
 * @property reliantAppGuid GUID of the Reliant App
 */
data class ReadProgramSVAListRequest(
    val programGUID: String,
    val rID: String? = null,
    val reliantAppGuid: String
) : Parcelable {
    /**
     * Lets callers pass only the two required values by position, leaving rID null.
     */
    constructor(
        programGUID: String,
        reliantAppGuid: String
    ) : this(programGUID, null, reliantAppGuid)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(programGUID)
        parcel.writeString(rID)
        parcel.writeString(reliantAppGuid)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReadProgramSVAListRequest> =
            object : Parcelable.Creator<ReadProgramSVAListRequest> {
                // Reads fields in write order. Only rID may be null, since casting a null string
                // to String throws.
                override fun createFromParcel(parcel: Parcel) =
                    ReadProgramSVAListRequest(
                        parcel.readString() as String,
                        parcel.readString(),
                        parcel.readString() as String
                    )

                override fun newArray(size: Int): Array<ReadProgramSVAListRequest?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
