/*
 * Wraps a face biometric template (raw bytes plus vendor and modality) as a Parcelable.
 * writeToParcel and CREATOR.createFromParcel must use the same field order: bytes, then vendor,
 * then modality.
 */
package com.sylatix.utils_data.hash

import android.os.Parcel
import android.os.Parcelable
import com.sylatix.utils_data.BiometricModel
import com.sylatix.utils_data.Modality
import com.sylatix.utils_data.Vendor

class FaceHash (
        override val hash: ByteArray,
        override val vendor: Vendor,
        override val modality: Modality
) : BiometricModel(hash, vendor, modality) {

    /**
     * Passes on the source model's byte array reference without copying it.
     */
    constructor(biometricModel: BiometricModel) : this(biometricModel.hash, biometricModel.vendor, biometricModel.modality)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByteArray(hash)
        parcel.writeParcelable(vendor as Parcelable, flags)
        parcel.writeParcelable(modality as Parcelable, flags)
    }

    companion object CREATOR : Parcelable.Creator<FaceHash> {
        override fun createFromParcel(parcel: Parcel): FaceHash {
            // Reads fields in the order they were written. The !! throws if a null array was
            // parcelled, and the casts fail unless the read objects are a Vendor and a Modality.
            return FaceHash(
                    parcel.createByteArray()!!,
                    parcel.readParcelable<Parcelable>(FaceHash::class.java.classLoader) as Vendor,
                    parcel.readParcelable<Parcelable>(FaceHash::class.java.classLoader) as Modality
            )
        }

        override fun newArray(size: Int): Array<FaceHash?> {
            return arrayOfNulls(size)
        }
    }
}
