/*
 * Open Parcelable that carries a byte hash together with its vendor and modality. The Creator must
 * read the fields back in the order writeToParcel writes them: hash, vendor, modality.
 */
package com.sylatix.utils_data

import android.os.Parcel
import android.os.Parcelable

open class BiometricModel(
    open val hash: ByteArray,
    open val vendor: Vendor,
    open val modality: Modality
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The order of these writes must match createFromParcel, since parcels are read
        // positionally.
        parcel.writeByteArray(hash)
        parcel.writeParcelable(vendor, flags)
        parcel.writeParcelable(modality, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<BiometricModel> {
        override fun createFromParcel(parcel: Parcel): BiometricModel {
            return BiometricModel(
                parcel.createByteArray()!!,
                parcel.readParcelable(BiometricModel::class.java.classLoader)!!,
                parcel.readParcelable(BiometricModel::class.java.classLoader)!!
            )
        }

        override fun newArray(size: Int): Array<BiometricModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BiometricModel> = Creator()
    }
}
