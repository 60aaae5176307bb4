/*
 * Holds a card action request (optional identifiers, a passcode, a form factor and a user profile
 * byte array) and moves it through a Parcel. The parcel layout depends on the action. The five
 * strings are always written, and the form factor name, profile length and profile bytes follow
 * only for "AddBiometricsWithFormFactor". CREATOR reads in the same order and repeats the same
 * action check, so the writer and the reader must stay in step.
 */
package com.sylatix.compass.model.card

import android.os.Parcel
import android.os.Parcelable
import com.sylatix.compass.model.biometrictoken.FormFactor

data class CardRequest(
    val action: String,
    val programGuid: String? = null,
    val rID: String? = null,
    val passcode: String? = null,
    val reliantAppGuid: String? = null,
    val formFactor: FormFactor = FormFactor.CARD,
    val cpUserProfile: ByteArray = byteArrayOf()
) : Parcelable {

    /**
     * The five strings always come first in this order, and createFromParcel reads the same five
     * before deciding whether more data follows.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(action)
        parcel.writeString(programGuid)
        parcel.writeString(rID)
        parcel.writeString(passcode)
        parcel.writeString(reliantAppGuid)
        // Form factor and user profile are only parcelled for this action
        if (action.compareTo("AddBiometricsWithFormFactor") == 0) {
            parcel.writeString(formFactor.name)
            // The length goes before the bytes so the reader can allocate an array of exactly this
            // size for readByteArray.
            parcel.writeInt(cpUserProfile.size)
            parcel.writeByteArray(cpUserProfile)
        }
    }

    /**
     * Written by hand because the generated data class equality would compare the ByteArray by
     * reference, whereas contentEquals compares its bytes.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CardRequest

        if (action != other.action) return false
        if (programGuid != other.programGuid) return false
        if (rID != other.rID) return false
        if (passcode != other.passcode) return false
        if (reliantAppGuid != other.reliantAppGuid) return false
        if (formFactor != other.formFactor) return false
        if (!cpUserProfile.contentEquals(other.cpUserProfile)) return false

        return true
    }

    /**
     * Mirrors equals: contentHashCode makes arrays with equal bytes hash alike, and null optional
     * strings contribute 0.
     */
    override fun hashCode(): Int {
        var result = action.hashCode()
        result = 31 * result + (programGuid?.hashCode() ?: 0)
        result = 31 * result + (rID?.hashCode() ?: 0)
        result = 31 * result + (passcode?.hashCode() ?: 0)
        result = 31 * result + (reliantAppGuid?.hashCode() ?: 0)
        result = 31 * result + formFactor.hashCode()
        result = 31 * result + cpUserProfile.contentHashCode()
        return result
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CardRequest> = object : Parcelable.Creator<CardRequest> {
            override fun createFromParcel(parcel: Parcel): CardRequest {
                // The cast throws if the first string is null, so a parcel must always carry an
                // action.
                val action = parcel.readString() as String
                val programGuid = parcel.readString()
                val rID = parcel.readString()
                val passcode = parcel.readString()
                val reliantAppGuid = parcel.readString()
                if (action.compareTo("AddBiometricsWithFormFactor") == 0) {
                    // A null name falls back to "CARD", but FormFactor.valueOf still throws for
                    // any name that is not one of its constants.
                    val formFactor = parcel.readString() ?: "CARD"
                    val cpUserProfileLength = parcel.readInt()
                    // Sized from the parcelled length because readByteArray into an existing array
                    // requires the lengths to match.
                    val cpUserProfile = ByteArray(cpUserProfileLength)
                    parcel.readByteArray(cpUserProfile)
                    return CardRequest(
                        action,
                        programGuid,
                        rID,
                        passcode,
                        reliantAppGuid,
                        FormFactor.valueOf(formFactor),
                        cpUserProfile
                    )
                }

                // Any other action gets the constructor defaults for formFactor and cpUserProfile.
                return CardRequest(action, programGuid, rID, passcode, reliantAppGuid)
            }

            override fun newArray(size: Int): Array<CardRequest?> {
                return arrayOfNulls(size)
            }
        }
    }
}
