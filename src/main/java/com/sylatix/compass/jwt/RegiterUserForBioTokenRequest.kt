/*
 * Holds the parameters of a biometric token registration request under a deprecated class name, so
 * it can pass between Android components as a Parcelable. The secondary constructors fill each
 * omitted trailing value with null or false, which gives Java callers the defaults that Kotlin
 * gets from named arguments. writeToParcel and CREATOR.createFromParcel must agree on field order:
 * three strings, a list of modality ordinals, then the three booleans.
 */
package com.sylatix.compass.jwt

import android.os.Parcel
import android.os.Parcelable
import com.sylatix.compass.model.biometrictoken.Modality

/**
 * WARNING level keeps existing usages compiling and only flags them.
 */
@Deprecated(
    message = "This class is deprecated and will be removed in future due to misspell of the class name. Note: There is no change in request parameter",
    replaceWith = ReplaceWith("RegisterUserForBioTokenRequest"),
    level = DeprecationLevel.WARNING
)
data class RegiterUserForBioTokenRequest (
    var reliantAppGuid : String? = null,
    var programId : String,
    var biometricConsentId : String?,
    var modality : List<Modality>? = null,
    var encrypt : Boolean = false,
    var forcedModalityFlag: Boolean = false,
    var regWhenDeviceOnline: Boolean = false
) : Parcelable {

    /**
     * Gives an empty programId and a null consent id; all other fields take their defaults.
     */
    constructor() : this(programId = "", biometricConsentId = null)

    constructor(programId: String, biometricConsentId: String?) : this(null, programId, biometricConsentId, null, false, false, false)

    constructor(reliantAppGuid: String?, programId: String, biometricConsentId: String?) : this(reliantAppGuid, programId, biometricConsentId, null, false, false, false)

    constructor(reliantAppGuid: String?, programId: String, biometricConsentId: String?, modality: List<Modality>?) : this(reliantAppGuid, programId, biometricConsentId, modality, false, false, false)

    constructor(reliantAppGuid: String?, programId: String, biometricConsentId: String?, modality: List<Modality>?, encrypt: Boolean) : this(reliantAppGuid, programId, biometricConsentId, modality, encrypt, false, false)

    constructor(reliantAppGuid: String?, programId: String, biometricConsentId: String?, modality: List<Modality>?, encrypt: Boolean, forcedModalityFlag: Boolean) : this(reliantAppGuid, programId, biometricConsentId, modality, encrypt, forcedModalityFlag, false)


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(reliantAppGuid)
        parcel.writeString(programId)
        parcel.writeString(biometricConsentId)
        // Modalities are stored as enum ordinals, so reordering the Modality constants changes
        // what earlier parcels decode to. A null list is written as null, and readArrayList
        // returns null for it.
        parcel.writeList(modality?.map { it.ordinal })
        parcel.writeByte(if (encrypt) 1 else 0)
        parcel.writeByte(if (forcedModalityFlag) 1 else 0)
        parcel.writeByte(if (regWhenDeviceOnline) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RegiterUserForBioTokenRequest> =
            object : Parcelable.Creator<RegiterUserForBioTokenRequest> {
                override fun createFromParcel(parcel: Parcel): RegiterUserForBioTokenRequest {
                    return with(parcel){
                        val reliantAppGuid = parcel.readString()
                        // programId is non-null in the class, so a null string here throws.
                        val programId = parcel.readString()!!
                        val biometricConsentId = parcel.readString()
                        // Ordinals come back as boxed integers in an untyped ArrayList, hence the
                        // cast in the map below.
                        val intModalityOrdinalList = parcel.readArrayList(Int::class.java.classLoader)
                        val encrypt = readInt() == 1
                        val forceModalityFlag = readInt() == 1
                        val regDeviceOnline = readInt() == 1
                        // return@with makes the built object the value of the with block, which
                        // createFromParcel then returns.
                        return@with RegiterUserForBioTokenRequest(
                            reliantAppGuid,
                            programId,
                            biometricConsentId,
                            intModalityOrdinalList?.map { Modality.values()[it as Int] },
                            encrypt,
                            forceModalityFlag,
                            regDeviceOnline
                        )
                    }
                }

                // Lets the framework allocate typed arrays when it unparcels collections of
                // requests.
                override fun newArray(size: Int): Array<RegiterUserForBioTokenRequest?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
