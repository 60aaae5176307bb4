/*
 * Holds a bio-token generation request and moves it across Android Parcels. writeToParcel writes
 * the three strings, the modality ordinal list and the encrypt flag, and CREATOR reads them back
 * in that same order, so both sides must change together.
 */
package com.sylatix.compass.jwt

import android.os.Parcel
import android.os.Parcelable
import com.sylatix.compass.model.biometrictoken.Modality

data class BioTokenGenerationRequest(
    var programGUID: String,
    var reliantAppGUID: String,
    var consentId: String,
    var modality: List<Modality>? = null,
    var encrypt: Boolean = false
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(programGUID)
            writeString(reliantAppGUID)
            writeString(consentId)
            // modalities are written as their ordinals
            writeList(modality?.map { it.ordinal })
            writeByte(if (encrypt) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BioTokenGenerationRequest> =
            object : Parcelable.Creator<BioTokenGenerationRequest> {
                override fun createFromParcel(parcel: Parcel): BioTokenGenerationRequest {
                    // The !! throws on a null string, which these non-null fields never write.
                    val programGUID = parcel.readString()!!
                    val reliantAppGUID = parcel.readString()!!
                    val consentId = parcel.readString()!!
                    val modalityOrdinals = parcel.readArrayList(Int::class.java.classLoader)
                    val encrypt = parcel.readInt() == 1
                    return BioTokenGenerationRequest(
                        programGUID,
                        reliantAppGUID,
                        consentId,
                        modalityOrdinals?.map { Modality.values()[it as Int] },
                        encrypt
                    )
                }

                override fun newArray(size: Int): Array<BioTokenGenerationRequest?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
