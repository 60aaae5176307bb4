/*
 * Carries the BaseResponse status and message across a Parcel, writing the status by its enum name
 * and then the message as a string.
 */
package com.sylatix.compass.model.card

import android.os.Parcel
import android.os.Parcelable
import com.sylatix.compass.base.BaseResponse
import com.sylatix.compass.base.ResponseStatus

class CardResponse : BaseResponse, Parcelable {

    constructor(parcel: Parcel) : this() {
        // toString turns a null read into the text "null". valueOf then throws for the status, and
        // the message becomes "null" rather than null.
        responseStatus = ResponseStatus.valueOf(parcel.readString().toString())
        message = parcel.readString().toString()
    }

    constructor() : super()

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(responseStatus.name)
        dest.writeString(message)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CardResponse> {
        override fun createFromParcel(parcel: Parcel): CardResponse {
            return CardResponse(parcel)
        }

        override fun newArray(size: Int): Array<CardResponse?> {
            return arrayOfNulls(size)
        }
    }
}
