/*
 * Carries an SVA operation together with its program and app GUIDs and an optional rID, and writes
 * these four values to a parcel in a fixed order that CREATOR reads back the same way.
 */
package com.sylatix.compass.model.sva

import android.os.Parcel
import android.os.Parcelable

data class ProgramSVAOperationRequest(
        val programGUID: String,
        val reliantAppGuid: String,
        val rID: String? = null,
        val svaOperation: SVAOperation
) : Parcelable {

    /**
     * Builds a request with a null rID without naming the parameter.
     */
    constructor(programGUID: String, reliantAppGuid: String, svaOperation: SVAOperation)
            : this(programGUID, reliantAppGuid, null, svaOperation)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(programGUID)
        parcel.writeString(reliantAppGuid)
        parcel.writeString(rID)
        // Throws ClassCastException if the operation's concrete class is not Parcelable.
        parcel.writeParcelable(svaOperation as Parcelable, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProgramSVAOperationRequest> = object : Parcelable.Creator<ProgramSVAOperationRequest> {
            // Reads in write order. Null GUIDs or a missing operation throw NullPointerException,
            // while rID may stay null.
            override fun createFromParcel(parcel: Parcel): ProgramSVAOperationRequest {
                return ProgramSVAOperationRequest(
                    parcel.readString() ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String"),
                    parcel.readString() ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String"),
                    parcel.readString(),
                    (parcel.readParcelable<Parcelable>(SVAOperation::class.java.classLoader) ?: throw NullPointerException()) as SVAOperation
                )
            }

            override fun newArray(size: Int): Array<ProgramSVAOperationRequest?> {
                return arrayOfNulls(size)
            }
        }
    }
}
