/*
 * Returns the result of a passcode check across a Parcel: an optional rid, a success flag, and an
 * optional Counter. The three values are written and read in the same order.
 */
package com.sylatix.compass.model.card

import android.os.Parcel
import android.os.Parcelable

data class VerifyPasscodeResponse(
    val rid: String?,
    val status: Boolean,
    val counter: Counter?
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(rid)
        // The flag is stored as 1 or 0, and the reader treats only 1 as true.
        dest.writeInt(if (status) 1 else 0)
        // writeParcelable also accepts a null counter, and readParcelable then returns null for
        // it.
        dest.writeParcelable(counter, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VerifyPasscodeResponse> {
            override fun createFromParcel(source: Parcel): VerifyPasscodeResponse {
                return VerifyPasscodeResponse(
                    source.readString(),
                    source.readInt() == 1,
                    source.readParcelable(Counter::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<VerifyPasscodeResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
