/*
 * Parcels an e-voucher SVA as its unit string followed by its voucher type, and CREATOR rebuilds
 * it by reading them back in that same order.
 */
package com.sylatix.compass.model.sva

import android.os.Parcel
import android.os.Parcelable

/**
 * The Stored Value Account for an Evoucher Program.
 */
data class EVoucherSVA(
        override var unit: String,
        var eVoucherType: EVoucherType
) : SVA(), Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(unit)
        // The voucher type travels as its ordinal
        parcel.writeInt(eVoucherType.ordinal)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EVoucherSVA> = object : Parcelable.Creator<EVoucherSVA> {
            // Reads in write order. A null unit throws, and an ordinal outside EVoucherType's
            // range throws an index exception.
            override fun createFromParcel(source: Parcel): EVoucherSVA {
                return EVoucherSVA(
                    source.readString()!!,
                    EVoucherType.values()[source.readInt()]
                )
            }

            override fun newArray(size: Int): Array<EVoucherSVA?> {
                return arrayOfNulls(size)
            }
        }
    }
}
