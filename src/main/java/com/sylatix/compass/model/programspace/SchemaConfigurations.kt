/*
 * Carries a schema version, four on/off settings and a checksum string between processes as a
 * Parcelable. writeToParcel and createFromParcel must handle the six fields in the same order,
 * because a Parcel stores values only by position.
 */
package com.sylatix.compass.model.programspace

import android.os.Parcel
import android.os.Parcelable

data class SchemaConfigurations(
    var schemaVersion: String,
    var isProgramSpaceEnabled: Boolean,
    var isDataEncrypted: Boolean,
    var isDataIntegrityProtected: Boolean,
    var isDataValidationRequired: Boolean,
    var md5CheckSum: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(schemaVersion)
        // Each boolean is written as an int, 1 for true and 0 for false, and the reader treats any
        // nonzero int as true.
        parcel.writeInt(if (isProgramSpaceEnabled) 1 else 0)
        parcel.writeInt(if (isDataEncrypted) 1 else 0)
        parcel.writeInt(if (isDataIntegrityProtected) 1 else 0)
        parcel.writeInt(if (isDataValidationRequired) 1 else 0)
        parcel.writeString(md5CheckSum)
    }

    /**
     * Naming the companion CREATOR gives the class a static CREATOR field, which Android looks up
     * to rebuild the object.
     */
    companion object CREATOR : Parcelable.Creator<SchemaConfigurations> {
        override fun createFromParcel(parcel: Parcel): SchemaConfigurations {
            // The !! makes unparceling throw if this string was written as null.
            val schemaVersion = parcel.readString()!!
            val isProgramSpaceEnabled = parcel.readInt() != 0
            val isDataEncrypted = parcel.readInt() != 0
            val isDataIntegrityProtected = parcel.readInt() != 0
            val isDataValidationRequired = parcel.readInt() != 0
            val md5CheckSum = parcel.readString()!!
            return SchemaConfigurations(schemaVersion, isProgramSpaceEnabled, isDataEncrypted, isDataIntegrityProtected, isDataValidationRequired, md5CheckSum)
        }

        override fun newArray(size: Int): Array<SchemaConfigurations?> {
            return arrayOfNulls(size)
        }
    }
}
