/*
 * Moves the identifiers of a request to blacklist a form factor across Android Parcel boundaries.
 * writeToParcel writes the five values as strings in constructor order, and the nested Creator
 * reads them back in that same order. Because a Parcel has no field names, reordering a write or a
 * read on either side shifts every later value.
 */
package com.sylatix.compass.model.blacklist

import android.os.Parcel
import android.os.Parcelable

import com.sylatix.compass.model.biometrictoken.FormFactor

data class BlacklistFormFactorRequest(
    val programGUID: String,
    val rId: String,
    val reliantAppGUID: String,
    val consumerDeviceNumber: String,
    val type: FormFactor
): Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(programGUID)
        out.writeString(rId)
        out.writeString(reliantAppGUID)
        out.writeString(consumerDeviceNumber)
        // The enum goes in by name, so renaming a FormFactor constant breaks parcels written with
        // the old name.
        out.writeString(type.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<BlacklistFormFactorRequest> {
        override fun createFromParcel(parcel: Parcel): BlacklistFormFactorRequest {
            return BlacklistFormFactorRequest(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                FormFactor.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<BlacklistFormFactorRequest?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BlacklistFormFactorRequest> = Creator()
    }
}
