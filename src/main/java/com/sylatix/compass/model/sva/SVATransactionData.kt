/*
 * Describes one stored-value transaction and packs it into a Parcel. Enums are written as ordinals
 * and the date as epoch milliseconds.
 */
package com.sylatix.compass.model.sva

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class SVATransactionData(
        val amount: Int,
        val balance: Int,
        val dateTime: Date,
        val operation: SVAOperationType,
        val poiDeviceId: String?,
        val response: SVATransactionResponse,
        val transactionsCounter: Int,
        val unit: String?) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(amount)
        parcel.writeInt(balance)
        // The Date is flattened to milliseconds since the epoch, and createFromParcel rebuilds it
        // with Date(long).
        parcel.writeLong(dateTime.time)
        parcel.writeInt(operation.ordinal)
        parcel.writeString(poiDeviceId)
        parcel.writeInt(response.ordinal)
        parcel.writeInt(transactionsCounter)
        parcel.writeString(unit)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SVATransactionData> = object : Parcelable.Creator<SVATransactionData> {
            override fun newArray(size: Int): Array<SVATransactionData?> {
                return arrayOfNulls(size)
            }

            // Reads in exactly the order writeToParcel writes: amount, balance, time, operation,
            // device id, response, counter, unit. Reordering either side shifts every later field.
            // An enum ordinal outside the constant range throws.
            override fun createFromParcel(source: Parcel): SVATransactionData {
                return SVATransactionData(
                        source.readInt(),
                        source.readInt(),
                        Date(source.readLong()),
                        SVAOperationType.values()[source.readInt()],
                        source.readString(),
                        SVATransactionResponse.values()[source.readInt()],
                        source.readInt(),
                        source.readString())
            }
        }
    }

}
