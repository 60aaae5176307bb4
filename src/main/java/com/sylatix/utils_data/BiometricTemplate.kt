/*
 * Parcelable template that holds a double-valued hash with its vendor and modality. writeToParcel
 * and the Creator keep the same field order: hash, vendor, modality.
 */
package com.sylatix.utils_data

import android.os.Parcel
import android.os.Parcelable

class BiometricTemplate(
    val hash: DoubleArray,
    val vendor: Vendor,
    val modality: Modality
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // These writes must stay in the same order as the reads in createFromParcel.
        parcel.writeDoubleArray(hash)
        parcel.writeParcelable(vendor, flags)
        parcel.writeParcelable(modality, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<BiometricTemplate> {
        override fun createFromParcel(parcel: Parcel): BiometricTemplate {
            return BiometricTemplate(
                parcel.createDoubleArray()!!,
                parcel.readParcelable(BiometricTemplate::class.java.classLoader)!!,
                parcel.readParcelable(BiometricTemplate::class.java.classLoader)!!
            )
        }

        override fun newArray(size: Int): Array<BiometricTemplate?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BiometricTemplate> = Creator()
    }
}
