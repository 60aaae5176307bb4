/*
 * Parcelable record of one attempt. The Creator reads the fields back in the same order
 * writeToParcel writes them: modality, number, message, error code.
 */
package com.sylatix.utils_data

import android.os.Parcel
import android.os.Parcelable

class AttemptData(
    val modality: Modality,
    val attemptNumber: Int,
    val message: String,
    val attemptErrorCode: AttemptErrorCode
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(modality, flags)
        parcel.writeInt(attemptNumber)
        parcel.writeString(message)
        // The error code travels by enum name, so valueOf throws on a name that no longer exists.
        parcel.writeString(attemptErrorCode.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<AttemptData> {
        override fun createFromParcel(parcel: Parcel): AttemptData {
            return AttemptData(
                parcel.readParcelable(AttemptData::class.java.classLoader)!!,
                parcel.readInt(),
                parcel.readString()!!,
                AttemptErrorCode.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<AttemptData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AttemptData> = Creator()
    }
}
