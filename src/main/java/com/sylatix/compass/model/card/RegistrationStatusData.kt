/*
 * Carries a registration result across a Parcel: an optional rId, the AuthenticationMethod object,
 * and whether the user is registered in the program. writeToParcel and createFromParcel handle
 * these three values in the same order.
 */
package com.sylatix.compass.model.card

import android.os.Parcel
import android.os.Parcelable
import com.sylatix.compass.base.ParcelableResponse

data class RegistrationStatusData(
    val rId: String?,
    val authMethods: AuthenticationMethod,
    val isRegisteredInProgram: Boolean
) : ParcelableResponse {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(rId)
        // writeParcelable stores the object's class with its data, so the reader must supply a
        // class loader that can load AuthenticationMethod.
        parcel.writeParcelable(authMethods, flags)
        // The Boolean is stored as 1 or 0, and createFromParcel treats only 1 as true.
        parcel.writeInt(if (isRegisteredInProgram) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RegistrationStatusData> {
            override fun createFromParcel(parcel: Parcel): RegistrationStatusData {
                // The !! throws if a null AuthenticationMethod is read; writeToParcel cannot write
                // one because the property is non-null.
                return RegistrationStatusData(
                    parcel.readString(),
                    parcel.readParcelable<AuthenticationMethod>(
                        AuthenticationMethod::class.java.classLoader
                    )!!,
                    parcel.readInt() == 1
                )
            }

            override fun newArray(size: Int): Array<RegistrationStatusData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
