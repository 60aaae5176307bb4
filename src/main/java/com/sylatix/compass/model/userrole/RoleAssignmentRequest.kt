/*
 * Parcelable request naming a program, reliant app, rId and role, where the Parcel constructor
 * reads the four strings in writeToParcel's order. reliantAppGuid has a default but sits before
 * required parameters, so Kotlin callers can skip it only with named arguments.
 */
package com.sylatix.compass.model.userrole

import android.os.Parcel
import android.os.Parcelable

data class RoleAssignmentRequest @JvmOverloads constructor(var programId: String, var reliantAppGuid: String = "", var rId: String, var role: String) :  Parcelable{

    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(programId)
        parcel.writeString(reliantAppGuid)
        parcel.writeString(rId)
        parcel.writeString(role)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RoleAssignmentRequest> = object : Parcelable.Creator<RoleAssignmentRequest> {
            override fun createFromParcel(parcel: Parcel): RoleAssignmentRequest {
                return RoleAssignmentRequest(parcel)
            }

            override fun newArray(size: Int): Array<RoleAssignmentRequest?> {
                return arrayOfNulls(size)
            }
        }
    }

}
