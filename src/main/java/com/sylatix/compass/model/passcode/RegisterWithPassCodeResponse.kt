/*
 * Parcelable registration response that adds an rId to the status and message inherited from
 * BaseResponse. It writes and reads them as three strings in the order status, message, rId.
 */
package com.sylatix.compass.model.passcode

import android.os.Parcel
import android.os.Parcelable
import com.sylatix.compass.base.BaseResponse
import com.sylatix.compass.base.ResponseStatus

class RegisterWithPassCodeResponse(): BaseResponse(), Parcelable {

    /**
     * Starts empty, but it becomes null when the parcel held no rId.
     */
    var rId: String? = ""

    /**
     * A missing message arrives as empty, and a missing rId arrives as null.
     */
    constructor(parcel: Parcel): this() {
        // toString turns a null status into the text "null" before valueOf receives it, rather
        // than passing null.
        responseStatus = ResponseStatus.valueOf(parcel.readString().toString())
        message = parcel.readString() ?: ""
        rId = parcel.readString()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(responseStatus.name)
        dest.writeString(message)
        // This order must match the parcel constructor's reads.
        dest.writeString(rId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR: Parcelable.Creator<RegisterWithPassCodeResponse> {
        override fun createFromParcel(parcel: Parcel): RegisterWithPassCodeResponse {
            return RegisterWithPassCodeResponse(parcel)
        }

        override fun newArray(size: Int): Array<RegisterWithPassCodeResponse?> {
            return arrayOfNulls(size)
        }
    }
}
