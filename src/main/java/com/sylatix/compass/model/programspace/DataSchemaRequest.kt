/*
 * Carries a program GUID and a reliant-app GUID through an Android Parcel, writing and reading the
 * two strings in one fixed order.
 */
package com.sylatix.compass.model.programspace

import android.os.Parcel
import android.os.Parcelable

data class DataSchemaRequest(
    val programGuid: String,
    val reliantAppGuid: String
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Order matters because createFromParcel reads the first string back as programGuid.
        parcel.writeString(programGuid)
        parcel.writeString(reliantAppGuid)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DataSchemaRequest> {
            override fun createFromParcel(parcel: Parcel): DataSchemaRequest {
                // Each read is cast to a non-null String, so a null for either field makes reading
                // throw.
                return DataSchemaRequest(
                    parcel.readString() as String,
                    parcel.readString() as String
                )
            }

            override fun newArray(size: Int): Array<DataSchemaRequest?> {
                return arrayOfNulls(size)
            }
        }
    }
}
