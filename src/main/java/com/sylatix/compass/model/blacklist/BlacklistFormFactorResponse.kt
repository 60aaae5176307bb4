/*
 * Carries a form factor's reported status and its device number through a Parcel. Both enums are
 * written by name, followed by the number. The nested Creator reads the same three strings back in
 * that order and rebuilds each enum with valueOf. A name that matches no constant makes the read
 * throw.
 */
package com.sylatix.compass.model.blacklist

import android.os.Parcel
import android.os.Parcelable

import com.sylatix.compass.model.biometrictoken.FormFactor

data class BlacklistFormFactorResponse(
    val type: FormFactor,
    val status: FormFactorStatus,
    val consumerDeviceNumber: String
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(type.name)
        out.writeString(status.name)
        out.writeString(consumerDeviceNumber)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<BlacklistFormFactorResponse> {
        override fun createFromParcel(parcel: Parcel): BlacklistFormFactorResponse {
            return BlacklistFormFactorResponse(
                FormFactor.valueOf(parcel.readString()!!),
                FormFactorStatus.valueOf(parcel.readString()!!),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<BlacklistFormFactorResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BlacklistFormFactorResponse> = Creator()
    }
}
