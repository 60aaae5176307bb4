/*
 * Packs a consumer device number and its form factor into an Android Parcel and rebuilds them from
 * one. Both go in as strings, the form factor by its constant name, and CREATOR must read them
 * back in the order they were written.
 */
package com.sylatix.compass.model.cpuserprofile

import android.os.Parcel
import android.os.Parcelable
import com.sylatix.compass.model.biometrictoken.FormFactor

data class UpgradeConsumerDeviceResponse(val consumerDeviceNumber: String, val formFactor: FormFactor) :
        Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(consumerDeviceNumber)
        parcel.writeString(formFactor.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UpgradeConsumerDeviceResponse> =
                object : Parcelable.Creator<UpgradeConsumerDeviceResponse> {
                    override fun createFromParcel(parcel: Parcel): UpgradeConsumerDeviceResponse {
                        // The !! turns a null string read from the parcel into a
                        // NullPointerException.
                        val consumerDeviceNumber = parcel.readString()!!
                        // valueOf throws IllegalArgumentException when the name read back matches
                        // no FormFactor constant.
                        val formFactor = FormFactor.valueOf(parcel.readString()!!)
                        return UpgradeConsumerDeviceResponse(consumerDeviceNumber, formFactor)
                    }

                    override fun newArray(size: Int): Array<UpgradeConsumerDeviceResponse?> {
                        return arrayOfNulls(size)
                    }
                }
    }

}
