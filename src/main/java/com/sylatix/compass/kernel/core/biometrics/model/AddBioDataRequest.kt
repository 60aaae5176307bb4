/*
 * Carries an add-biometrics request between Android components as a Parcelable. writeToParcel
 * flattens the fields in a fixed order, and the Parcel constructor reads them back in that same
 * order. CREATOR hands each incoming parcel to that constructor. The nullable modality list and
 * hashes map are each preceded by a 0/1 presence flag, then a count, then their entries. Enum
 * values travel by name and are restored with valueOf.
 */
package com.sylatix.compass.kernel.core.biometrics.model

import android.os.Parcel
import android.os.Parcelable
import com.sylatix.compass.domain.models.iid.IIDAdvanceModalityType
import com.sylatix.compass.domain.models.iid.IIDModalityType
import com.sylatix.compass.model.biometrictoken.FormFactor
import com.sylatix.compass.model.biometrictoken.Modality

data class AddBioDataRequest @JvmOverloads constructor(
    val accountIdentifier: String,
    val rId: String,
    val programId: String,
    val consentId: String,
    var privateGuid: String?,
    var bioTokenVaultId: String?,
    val modality: List<Modality>?,
    val modalityOrder: List<Pair<Int, IIDModalityType>>,
    val verificationHashes: Map<IIDAdvanceModalityType, ByteArray>? = null,
    val formFactor: FormFactor
) : Parcelable {
    /**
     * Each read must match writeToParcel field for field, because a shift in one place misreads
     * every later field. The four leading strings and the form factor are asserted non-null, so a
     * parcel holding null there throws.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        when (parcel.readInt()) {
            // Flag 0 means modality was written as null. Any other flag is followed by a count, so
            // two modalities arrive as 1, 2, then two parcelables.
            0 -> null
            else -> {
                val modality = mutableListOf<Modality>()
                val capacity = parcel.readInt()
                repeat(capacity) {
                    // Modality parcelables are resolved with this class's class loader.
                    modality.add(parcel.readParcelable(AddBioDataRequest::class.java.classLoader)!!)
                }
                modality
            }
        },
        kotlin.run {
            val list = mutableListOf<Pair<Int, IIDModalityType>>()
            val capacity = parcel.readInt()
            repeat(capacity) {
                // Each pair was written with writeSerializable, so it is read back as a
                // deserialized object and cast unchecked to Pair.
                list.add(parcel.readSerializable() as Pair<Int, IIDModalityType>)
            }
            list
        },
        if (parcel.readInt() != 0) {
            val map =  mutableMapOf<IIDAdvanceModalityType, ByteArray>()
            val capacity = parcel.readInt()
            repeat(capacity) {
                // Keys travel as enum names. valueOf throws IllegalArgumentException when a name
                // matches no IIDAdvanceModalityType constant.
                val key = IIDAdvanceModalityType.valueOf(parcel.readString()!!)
                val value = parcel.createByteArray()!!
                map[key] = value
            }
            map
        } else {
            null
        },
        FormFactor.valueOf(parcel.readString()!!)
    ) {
    }

    /** The capture request of this add-biometrics request (its program, consent and modalities; it names no reliant app). */
    fun from(): com.sylatix.compass.model.biometric.CaptureBiometricRequest =
        com.sylatix.compass.model.biometric.CaptureBiometricRequest(programId = programId, biometricConsentId = consentId, modality = modality)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(accountIdentifier)
            writeString(rId)
            writeString(programId)
            writeString(consentId)
            writeString(privateGuid)
            writeString(bioTokenVaultId)
            if (modality == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(modality.size)
                modality.forEach {
                    writeParcelable(it, flags)
                }
            }
            // modalityOrder is non-null, so only a count is written and no presence flag. An empty
            // list writes just 0.
            writeInt(modalityOrder.size)
            modalityOrder.forEach {
                writeSerializable(it)
            }
            // Same flag scheme as modality: one hash entry writes 1, 1, the key name, then the
            // bytes.
            if (verificationHashes == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(verificationHashes.size)
                verificationHashes.forEach {
                    writeString(it.key.name)
                    writeByteArray(it.value)
                }
            }
            writeString(formFactor.name)
        }
    }

    /**
     * Zero declares that the flattened form holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR so the Android parcel machinery finds the static CREATOR
     * field it requires.
     */
    companion object CREATOR : Parcelable.Creator<AddBioDataRequest> {
        override fun createFromParcel(parcel: Parcel): AddBioDataRequest {
            return AddBioDataRequest(parcel)
        }

        override fun newArray(size: Int): Array<AddBioDataRequest?> {
            return arrayOfNulls(size)
        }
    }
}
