package com.sylatix.compass.model.biometric

import android.os.Parcel
import android.os.Parcelable

/**
 * Biometric match result containing the modality and match score.
 *
 * @param modality The biometric modality
 * @param distance Distance between the compared biometric tokens
 * @param normalizedScore Normalized match score
 */
data class BiometricMatchResult(
    val modality: String,
    val distance: Float,
    val normalizedScore: Float
) : Parcelable {
    /**
     * Reads modality, distance, then normalizedScore, the order writeToParcel uses. Swapping
     * either side moves the floats into the wrong fields. A null modality becomes empty.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readFloat(),
        parcel.readFloat()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(modality)
        parcel.writeFloat(distance)
        parcel.writeFloat(normalizedScore)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BiometricMatchResult> =
            object : Parcelable.Creator<BiometricMatchResult> {
                override fun createFromParcel(parcel: Parcel): BiometricMatchResult {
                    return BiometricMatchResult(parcel)
                }

                override fun newArray(size: Int): Array<BiometricMatchResult?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
