/*
 * Holds the parameters of a request to register a user for a biometric token, and lets the request
 * cross Android component or process boundaries as a Parcelable. Secondary constructors fill
 * trailing parameters with defaults so Java callers can pass only the leading ones. The
 * no-argument constructor sets programId to an empty string because that field is non-nullable.
 * writeToParcel and CREATOR must stay in step: fields are written and read back in one fixed
 * order, and modalities travel as enum ordinals.
 */
package com.sylatix.compass.jwt

import android.os.Parcel
import android.os.Parcelable
import com.sylatix.compass.model.biometrictoken.Modality

data class RegisterUserForBioTokenRequest
/**
 * @param reliantAppGuid String? reliant app GUID
 * @param programId String program id
 * @param biometricConsentId String? biometric consent id
 * @param modality List<[Modality]>? modalities of the request
 * @param encrypt Boolean encryption flag
 * @param forcedModalityFlag Boolean forced modality flag
 */
(
        @JvmField var reliantAppGuid: String? = null,
        @JvmField var programId: String,
        @JvmField var biometricConsentId: String?,
        @JvmField var modality: List<Modality>? = null,
        @JvmField var encrypt: Boolean = false,
        @JvmField var forcedModalityFlag: Boolean = false,


        @Deprecated(
            message = "This field is deprecated and will be removed in future in favor of new field, operationMode. " +
                    "True will behave as OperationMode.FULL and False will behave as OperationMode.BEST_AVAILABLE",
            level = DeprecationLevel.WARNING
        ) @JvmField var regWhenDeviceOnline : Boolean = false

) : Parcelable {
        /** Empty, for the JSON adapter that sets each field it reads. */
        constructor() : this(null, "", null)

        // Each secondary constructor delegates to the one taking one more parameter, ending at the
        // primary constructor. As a result encrypt, forcedModalityFlag and regWhenDeviceOnline all
        // default to false.
        constructor(
                programId: String,
                biometricConsentId: String?) : this(null, programId, biometricConsentId)

        constructor(
                reliantAppGuid: String?,
                programId: String,
                biometricConsentId: String?) : this(reliantAppGuid, programId, biometricConsentId, null)

        constructor(
                reliantAppGuid: String?,
                programId: String,
                biometricConsentId: String?,
                modality: List<Modality>?) : this(reliantAppGuid, programId, biometricConsentId, modality, false)

        constructor(
                reliantAppGuid: String?,
                programId: String,
                biometricConsentId: String?,
                modality: List<Modality>?,
                encrypt: Boolean) : this(reliantAppGuid, programId, biometricConsentId, modality, encrypt, false)

        // The order of these writes defines the parcel layout. createFromParcel must read the same
        // fields in the same order, and adding a field means updating both.
        override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(reliantAppGuid)
                parcel.writeString(programId)
                parcel.writeString(biometricConsentId)
                // modalities are parceled by ordinal
                parcel.writeList(modality?.map { it.ordinal })
                // Each flag is written as 1 for true and 0 for false, and the reader treats only 1
                // as true.
                parcel.writeByte(if (encrypt) 1 else 0)
                parcel.writeByte(if (forcedModalityFlag) 1 else 0)
                parcel.writeByte(if (regWhenDeviceOnline) 1 else 0)
        }

        // Zero, because the request holds no file descriptors.
        override fun describeContents(): Int {
                return 0
        }

        companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<RegisterUserForBioTokenRequest> =
                        object : Parcelable.Creator<RegisterUserForBioTokenRequest> {
                                override fun createFromParcel(parcel: Parcel): RegisterUserForBioTokenRequest {
                                        val reliantAppGuid = parcel.readString()
                                        // programId is non-nullable, so a parcel whose second
                                        // string is null makes this line throw.
                                        val programId = parcel.readString()!!
                                        val biometricConsentId = parcel.readString()
                                        // A null modality list is written as a null list and read
                                        // back as null, so the request gets null modalities rather
                                        // than an empty list.
                                        val modalityOrdinals = parcel.readArrayList(Int::class.java.classLoader)
                                        val encrypt = parcel.readInt() == 1
                                        val forcedModalityFlag = parcel.readInt() == 1
                                        val regWhenDeviceOnline = parcel.readInt() == 1
                                        return RegisterUserForBioTokenRequest(
                                                reliantAppGuid,
                                                programId,
                                                biometricConsentId,
                                                modalityOrdinals?.map { Modality.values()[it as Int] },
                                                encrypt,
                                                forcedModalityFlag,
                                                regWhenDeviceOnline
                                        )
                                }

                                // Required by Parcelable.Creator. It returns an array of the
                                // requested size with every slot null.
                                override fun newArray(size: Int): Array<RegisterUserForBioTokenRequest?> {
                                        return arrayOfNulls(size)
                                }
                        }
        }

}
