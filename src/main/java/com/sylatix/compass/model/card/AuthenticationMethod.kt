/*
 * Parcels the allowed authentication types together with an optional list of modalities. The type
 * list goes first as a count and enum names. Then comes a presence flag, and when the flag is 1, a
 * count and each Modality in its own parcel format. Creator reads the fields in the same order. It
 * rebuilds types with valueOf and modalities through Modality.CREATOR, so those must stay in step
 * with Modality.writeToParcel.
 */
package com.sylatix.compass.model.card

import android.os.Parcel
import android.os.Parcelable

import com.sylatix.compass.model.biometrictoken.AuthenticationType
import com.sylatix.compass.model.biometrictoken.Modality

data class AuthenticationMethod(
    val authType: List<AuthenticationType>,
    val modalityType: List<Modality>?
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(authType.size)
        authType.forEach {
            out.writeString(it.name)
        }
        // The flag keeps null apart from an empty list: null writes [0], while an empty list
        // writes [1, 0].
        if (modalityType == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(modalityType.size)
            modalityType.forEach {
                // Each modality writes itself inline, so its layout must match what
                // Modality.CREATOR reads back below.
                it.writeToParcel(out, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<AuthenticationMethod> {
        override fun createFromParcel(parcel: Parcel): AuthenticationMethod {
            return AuthenticationMethod(
                mutableListOf<AuthenticationType>().apply {
                    val size = parcel.readInt()
                    repeat(size) {
                        // valueOf throws IllegalArgumentException on a name that matches no
                        // AuthenticationType constant.
                        add(AuthenticationType.valueOf(parcel.readString()!!))
                    }
                },
                if (parcel.readInt() == 0) null else mutableListOf<Modality>().apply {
                    val size = parcel.readInt()
                    repeat(size) {
                        add(Modality.CREATOR.createFromParcel(parcel))
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<AuthenticationMethod?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AuthenticationMethod> = Creator()
    }
}
