/*
 * Carries a card profile across an Android Parcel. writeToParcel and createFromParcel must handle
 * the fields in the same order, because the parcel holds no field names. cardStatus travels as a
 * presence flag followed by its enum constant name. The companion can also build a copy in which
 * only cpAccountId changes.
 */
package com.sylatix.compass.kernel.core.biometrics.model

import android.os.Parcel
import android.os.Parcelable
import com.sylatix.compass.domain.models.card.CardStatusEntity

data class CardProfile(
    val cpAccountId: String,
    val privateGuid: String?,
    val bioTokenVaultId: String?,
    val cardStatus: CardStatusEntity?,
    var consumerDeviceId: String,
    val listOfRIDs: List<String>,
    val type: List<String>,
    val modalityType: List<String>?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cpAccountId)
        parcel.writeString(privateGuid)
        parcel.writeString(bioTokenVaultId)
        // A null status writes only the flag 0. A non-null status writes 1 and then its name,
        // which createFromParcel turns back into the constant with valueOf.
        if (cardStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(cardStatus.name)
        }
        parcel.writeString(consumerDeviceId)
        parcel.writeStringList(this.listOfRIDs)
        parcel.writeStringList(this.type)
        parcel.writeStringList(modalityType)
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CardProfile> {
        override fun createFromParcel(parcel: Parcel): CardProfile {
            // Reads the fields back in the order they were written. The values asserted with !!
            // throw NullPointerException if the parcel was written in any other layout.
            return CardProfile(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else CardStatusEntity.valueOf(parcel.readString()!!),
                parcel.readString()!!,
                parcel.createStringArrayList()!!,
                parcel.createStringArrayList()!!,
                parcel.createStringArrayList()
            )
        }

        override fun newArray(size: Int): Array<CardProfile?> {
            return arrayOfNulls(size)
        }

        @JvmStatic
        fun copyWithCpAccountId(
            cardProfile: CardProfile,
            newCpAccountId: String
        ): CardProfile {
            // The new profile receives the same list references as the source, so changing one of
            // those lists shows in both profiles.
            return CardProfile(
                cpAccountId = newCpAccountId,
                privateGuid = cardProfile.privateGuid,
                bioTokenVaultId = cardProfile.bioTokenVaultId,
                cardStatus = cardProfile.cardStatus,
                consumerDeviceId = cardProfile.consumerDeviceId,
                listOfRIDs = cardProfile.listOfRIDs,
                type = cardProfile.type,
                modalityType = cardProfile.modalityType
            )
        }
    }
}
