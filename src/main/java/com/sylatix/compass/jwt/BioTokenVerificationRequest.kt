/*
 * Sends a biometric token verification request across Android process or component boundaries by
 * flattening it into a Parcel. writeToParcel writes the fields in a fixed order, and CREATOR
 * rebuilds the request by reading them back in that same order, so the two must be changed
 * together. Modality values travel as a list of enum ordinals.
 */
package com.sylatix.compass.jwt

import android.os.Parcel
import android.os.Parcelable
import com.sylatix.compass.model.biometrictoken.Modality
import com.sylatix.compass.model.biometrictoken.VerificationBaseRequest

@Suppress("UNUSED")
data class BioTokenVerificationRequest(
    override val programGUID: String,
    override val reliantAppGUID: String,
    val consentId: String,
    override val bioToken: String,
    override val modality: List<Modality>? = null,
    val encrypt: Boolean = false
) : Parcelable, VerificationBaseRequest {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BioTokenVerificationRequest> {
            // Fields are read in the order writeToParcel writes them
            override fun createFromParcel(parcel: Parcel) = BioTokenVerificationRequest(
                programGUID = parcel.readString()!!,
                modality = parcel.readArrayList(Int::class.java.classLoader)?.mapNotNull { Modality.values().getOrNull(it as Int) },
                reliantAppGUID = parcel.readString()!!,
                encrypt = parcel.readInt().let { it == 1 },
                consentId = parcel.readString()!!,
                bioToken = parcel.readString()!!
            )

            override fun newArray(size: Int): Array<BioTokenVerificationRequest?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(programGUID)
            // Only ordinals are stored, so reordering the Modality constants changes which
            // constant each number decodes to.
            writeList(modality?.map { it.ordinal })
            writeString(reliantAppGUID)
            writeByte(if (encrypt) 1 else 0)
            writeString(consentId)
            writeString(bioToken)
        }
    }

}
