/*
 * Parcels a financial SVA as only its unit string, and CREATOR rebuilds it from that one value.
 */
package com.sylatix.compass.model.sva

import android.os.Parcel
import android.os.Parcelable

/**
 * The Stored Value Account for an Financial Program.
 */
data class FinancialSVA(
        override var unit: String
) : SVA(), Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(unit)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FinancialSVA> = object : Parcelable.Creator<FinancialSVA> {
            override fun createFromParcel(source: Parcel): FinancialSVA {
                // Unit is non-null, so a null string read back throws here.
                return FinancialSVA(source.readString()!!)
            }

            // Gives an unfilled array for Parcelable array reads.
            override fun newArray(size: Int): Array<FinancialSVA?> {
                return arrayOfNulls(size)
            }
        }
    }
}
