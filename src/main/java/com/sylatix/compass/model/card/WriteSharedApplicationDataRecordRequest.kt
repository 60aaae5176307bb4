/*
 * Parcelable request that pairs a program GUID, an optional rID and a reliant app GUID with a list
 * of ApplicationRecord entries. writeToParcel writes the three strings and then the list, and
 * createFromParcel reads them back in the same order, so any change to one side must be mirrored
 * in the other. Equality comes from the generated data-class members, and the list compares by
 * content.
 */
package com.sylatix.compass.model.card

import android.os.Parcel
import android.os.Parcelable

data class WriteSharedApplicationDataRecordRequest(
    val programGUID: String,
    val rID: String? = null,
    val reliantAppGuid: String,
    val appDataRecord: List<ApplicationRecord>
) :
    Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WriteSharedApplicationDataRecordRequest> =
            object : Parcelable.Creator<WriteSharedApplicationDataRecordRequest> {
                override fun createFromParcel(parcel: Parcel): WriteSharedApplicationDataRecordRequest {
                    return WriteSharedApplicationDataRecordRequest(
                        parcel.readString() ?: throw NullPointerException(),
                        parcel.readString(),
                        parcel.readString() ?: throw NullPointerException(),
                        ArrayList<ApplicationRecord>().apply {
                            // The list starts empty and readList fills it in place, using
                            // ApplicationRecord's class loader to rebuild each element.
                            parcel.readList(this, ApplicationRecord::class.java.classLoader)
                        }
                    )
                }

                override fun newArray(size: Int): Array<WriteSharedApplicationDataRecordRequest?> {
                    return arrayOfNulls<WriteSharedApplicationDataRecordRequest?>(size)
                }
            }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(programGUID)
        parcel.writeString(rID)
        parcel.writeString(reliantAppGuid)
        // writeList stores each element with writeValue, and createFromParcel relies on the class
        // loader it passes to readList to read them back.
        parcel.writeList(appDataRecord)
    }

    override fun describeContents(): Int {
        return 0
    }
}
