package com.sylatix.compass.model.consent

import android.os.Parcel
import android.os.Parcelable

import com.sylatix.compass.base.ConsentValue

/**
 * The class represents the consent given by the user for a specific program
 *  [consentValue] is the value of consent provided by the user
 *  [programID] identifies the program for which consent is obtained
 */
data class Consent(var consentValue: ConsentValue = ConsentValue.DECLINE,
                   var programID: String) : Parcelable {

    /**
     * Lets Java callers, which cannot use Kotlin default arguments, create a declined consent from
     * the program ID alone.
     */
    constructor(programID: String) : this(ConsentValue.DECLINE, programID)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(consentValue.name)
        parcel.writeString(programID)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Consent> {
        override fun createFromParcel(parcel: Parcel): Consent {
            // Reads in write order; valueOf throws on a name ConsentValue lacks, and a null string
            // becomes the text "null".
            return Consent(
                ConsentValue.valueOf("${parcel.readString()}"),
                "${parcel.readString()}")
        }

        override fun newArray(size: Int): Array<Consent?> {
            return arrayOfNulls(size)
        }
    }
}
