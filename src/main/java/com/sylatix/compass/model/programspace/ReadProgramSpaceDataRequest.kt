/*
 * A Parcelable request that names a program, a reliant app and an rId. The three values are
 * written as strings and read back in the same order by the nested Creator, which is exposed as
 * CREATOR.
 */
package com.sylatix.compass.model.programspace

import android.os.Parcel
import android.os.Parcelable

data class ReadProgramSpaceDataRequest(
    val programGuid: String,
    val reliantAppGuid: String,
    val rId: String
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(programGuid)
        out.writeString(reliantAppGuid)
        out.writeString(rId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }

    class Creator : Parcelable.Creator<ReadProgramSpaceDataRequest> {

        override fun createFromParcel(parcel: Parcel): ReadProgramSpaceDataRequest {
            // Arguments are evaluated left to right, so the three reads fill programGuid,
            // reliantAppGuid and rId in turn, and a null for any of them throws at its !!.
            return ReadProgramSpaceDataRequest(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ReadProgramSpaceDataRequest?> {
            return arrayOfNulls(size)
        }
    }
}
