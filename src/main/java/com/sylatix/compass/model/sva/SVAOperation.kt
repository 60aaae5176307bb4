/*
 * Carries one stored-value change request (unit, integer amount and operation kind) through an
 * Android Parcel.
 */
package com.sylatix.compass.model.sva

import android.os.Parcel
import android.os.Parcelable

data class SVAOperation(val unit: String, val amount: Int, val operationType: SVAOperationType) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SVAOperation> = object : Parcelable.Creator<SVAOperation> {
            override fun createFromParcel(parcel: Parcel): SVAOperation {
                // Reads the fields in the order writeToParcel writes them. A null unit becomes an
                // empty string. The operation is rebuilt from its ordinal, so an out-of-range
                // number throws.
                return SVAOperation(parcel.readString()?:"", parcel.readInt(), SVAOperationType.values()[parcel.readInt()])
            }

            override fun newArray(size: Int): Array<SVAOperation?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(unit)
        parcel.writeInt(amount)
        parcel.writeInt(operationType.ordinal)
    }

}
