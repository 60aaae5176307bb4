/*
 * Defines the "truststamp" vendor as a singleton; it writes one placeholder int, and its creator
 * reads that int and hands back the same object, keeping identity across parcels.
 */
package com.sylatix.utils_data

import android.os.Parcel
import android.os.Parcelable

object TrustStampVendor : Vendor("truststamp"){

    @JvmField
    val CREATOR: Parcelable.Creator<TrustStampVendor> = Creator()

    class Creator : Parcelable.Creator<TrustStampVendor> {
        override fun createFromParcel(parcel: Parcel) = TrustStampVendor.apply { parcel.readInt() }
        override fun newArray(size: Int): Array<TrustStampVendor?> = arrayOfNulls(size)
    }

    override fun writeToParcel(out: Parcel, flags: Int) =
        out.writeInt(1)
}
