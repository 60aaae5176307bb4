/*
 * Lists the modalities and makes the enum Parcelable by writing its constant name as a string,
 * which CREATOR reads back and resolves with valueOf.
 */
package com.sylatix.compass.model.biometrictoken

import android.os.Parcel
import android.os.Parcelable

enum class Modality: Parcelable {
    FACE,
    LEFT_PALM,
    RIGHT_PALM;

    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Modality> = object : Parcelable.Creator<Modality> {
            override fun createFromParcel(parcel: Parcel): Modality {
                // The cast throws if the parcel held a null string.
                val modalityStr = parcel.readString() as String
                // valueOf throws IllegalArgumentException when no constant has this exact name.
                return Modality.valueOf(modalityStr)
            }

            override fun newArray(size: Int): Array<Modality?> {
                return arrayOfNulls(size)
            }
        }
    }
}
