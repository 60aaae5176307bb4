/*
 * Carries a consent result with its consent ID and error code through a Parcel; the Parcel
 * constructor must read the fields in exactly the order writeToParcel writes them: status name,
 * message, consentId, errorCode.
 */
package com.sylatix.compass.model.consent

import android.os.Parcel
import android.os.Parcelable

import com.sylatix.compass.base.BaseResponse
import com.sylatix.compass.base.ResponseStatus

class ConsentResponse() : BaseResponse(), Parcelable {

    var consentId: String = ""
    var errorCode: Int = 0

    constructor(parcel: Parcel) : this() {
        // The status travels as its enum name, so a name with no matching ResponseStatus constant
        // makes valueOf throw.
        responseStatus = ResponseStatus.valueOf("${parcel.readString()}")
        message = "${parcel.readString()}"
        consentId = "${parcel.readString()}"
        errorCode = parcel.readInt()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(responseStatus.name)
        dest.writeString(message)
        dest.writeString(consentId)
        dest.writeInt(errorCode)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ConsentResponse> {
        override fun createFromParcel(parcel: Parcel): ConsentResponse {
            return ConsentResponse(parcel)
        }

        override fun newArray(size: Int): Array<ConsentResponse?> {
            return arrayOfNulls(size)
        }
    }
}
