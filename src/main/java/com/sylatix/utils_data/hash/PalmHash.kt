/*
 * Wraps a palm biometric template with its vendor and modality as a Parcelable, written and read
 * exactly like FaceHash: bytes, then vendor, then modality. Vendor and modality are cast to
 * Parcelable on write, so their runtime types must implement it.
 */
package com.sylatix.utils_data.hash

import android.os.Parcel
import android.os.Parcelable
import com.sylatix.utils_data.BiometricModel
import com.sylatix.utils_data.HandSide
import com.sylatix.utils_data.Modality
import com.sylatix.utils_data.PalmModality
import com.sylatix.utils_data.Vendor

class PalmHash(
        override val hash: ByteArray,
        override val vendor: Vendor,
        override val modality: Modality
) : BiometricModel(hash, vendor, modality) {

    constructor(biometricModel: BiometricModel) : this(biometricModel.hash, biometricModel.vendor, biometricModel.modality)

    /**
     * Returns false for any non-palm modality. Otherwise it returns true only when the hand side
     * is HandSide.Right.
     */
    fun isRightHand() = modality is PalmModality && (modality as PalmModality).handSide is HandSide.Right

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByteArray(hash)
        parcel.writeParcelable(vendor as Parcelable, flags)
        parcel.writeParcelable(modality as Parcelable, flags)
    }

    companion object CREATOR : Parcelable.Creator<PalmHash> {
        override fun createFromParcel(parcel: Parcel): PalmHash {
            // The !! throws if a null array was written.
            return PalmHash(
                    parcel.createByteArray()!!,
                    parcel.readParcelable<Parcelable>(PalmHash::class.java.classLoader) as Vendor,
                    parcel.readParcelable<Parcelable>(PalmHash::class.java.classLoader) as Modality
            )
        }

        override fun newArray(size: Int): Array<PalmHash?> {
            return arrayOfNulls(size)
        }
    }
}
