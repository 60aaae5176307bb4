/*
 * Carries a biometric capture request across Android Parcel boundaries. writeToParcel writes the
 * three strings, then the optional modality list, then the flag. The private Parcel constructor
 * reads them back in exactly that order, so any change to one side must be made to the other.
 */
package com.sylatix.compass.model.biometric

import android.os.Parcel
import android.os.Parcelable
import com.sylatix.compass.model.biometrictoken.Modality

data class CaptureBiometricRequest(
        var reliantAppGuid: String? = null,
        var programId: String,
        var biometricConsentId: String?,
        val modality: List<Modality>? = null,
        val forcedModalityFlag: Boolean = false) : Parcelable {
    private constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString()!!,
            parcel.readString(),
            {
                // The leading int marks presence: 0 means the list was null; otherwise a count
                // follows and then that many Modality entries, e.g. a two-item list arrives as 1,
                // 2, entry, entry.
                val isModalityNull = parcel.readInt()
                var data: List<Modality>? = null
                if (isModalityNull != 0) {
                    val length = parcel.readInt()
                    data = mutableListOf()
                    for (i in 0 until length) {
                        data.add(Modality.CREATOR.createFromParcel(parcel))
                    }
                }
                data
            }(),
            parcel.readInt() != 0) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(reliantAppGuid)
        parcel.writeString(programId)
        parcel.writeString(biometricConsentId)
        // The 0/1 marker keeps a null list distinct from an empty one, which is written as 1
        // followed by a count of 0.
        if (modality == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(modality.size)
            modality.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        // The Boolean is stored as an int, and reading treats any nonzero value as true.
        parcel.writeInt(if (forcedModalityFlag) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR so that it is exposed as the static CREATOR field that
     * Parcelable lookup expects.
     */
    companion object CREATOR : Parcelable.Creator<CaptureBiometricRequest> {
        override fun createFromParcel(parcel: Parcel): CaptureBiometricRequest {
            return CaptureBiometricRequest(parcel)
        }

        override fun newArray(size: Int): Array<CaptureBiometricRequest?> {
            return arrayOfNulls(size)
        }
    }
}
