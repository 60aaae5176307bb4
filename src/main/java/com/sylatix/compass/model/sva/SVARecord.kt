/*
 * Summarizes one purse: its unit, category, transaction count, optional last transaction and
 * current balance. Each field is parcelled in a fixed order.
 */
package com.sylatix.compass.model.sva

import android.os.Parcel
import android.os.Parcelable
import com.sylatix.compass.base.ParcelableResponse

data class SVARecord(val unit: String,
                     val purseType: SVAPurseType,
                     val transactionCount: Int,
                     val lastTransaction: SVATransactionData?,
                     val currentBalance: Int) : ParcelableResponse {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(unit)
        // The category is stored as an ordinal. createFromParcel indexes SVAPurseType.values()
        // with it, so both sides must see the same constant order.
        dest.writeInt(purseType.ordinal)
        dest.writeInt(transactionCount)
        // writeParcelable accepts a null lastTransaction. The read side passes
        // SVATransactionData's class loader so its CREATOR can be found.
        dest.writeParcelable(lastTransaction, flags)
        dest.writeInt(currentBalance)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SVARecord> = object : Parcelable.Creator<SVARecord> {

            override fun newArray(size: Int): Array<SVARecord?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(source: Parcel): SVARecord {
                return SVARecord(source.readString()!!,
                        SVAPurseType.values()[source.readInt()],
                        source.readInt(),
                        source.readParcelable(SVATransactionData::class.java.classLoader),
                        source.readInt())
            }
        }
    }
}
