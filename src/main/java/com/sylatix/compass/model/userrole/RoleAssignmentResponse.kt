/*
 * Adds an errorCode to BaseResponse and sends the result as a Parcelable, where the Parcel
 * constructor reads the status name, message and code in the order writeToParcel writes them.
 */
package com.sylatix.compass.model.userrole

import android.os.Parcel
import android.os.Parcelable
import com.sylatix.compass.base.BaseResponse
import com.sylatix.compass.base.ResponseStatus

class RoleAssignmentResponse : BaseResponse, Parcelable {
    var errorCode: Int = 0

    /**
     * Calling the empty constructor first lets the fields take their defaults before the parcel
     * values replace them. toString turns a null read into the text "null", which valueOf rejects
     * for the status.
     */
    constructor(`in`: Parcel) : this() {
        responseStatus = ResponseStatus.valueOf(`in`.readString().toString())
        message = `in`.readString().toString()
        errorCode = `in`.readInt()
    }

    constructor() {}

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(responseStatus.name)
        dest.writeString(message)
        dest.writeInt(errorCode)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RoleAssignmentResponse> = object : Parcelable.Creator<RoleAssignmentResponse> {
            override fun createFromParcel(`in`: Parcel): RoleAssignmentResponse {
                return RoleAssignmentResponse(`in`)
            }

            override fun newArray(size: Int): Array<RoleAssignmentResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
