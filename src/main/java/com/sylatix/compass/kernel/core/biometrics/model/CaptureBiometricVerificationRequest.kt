/*
 * Carries a biometric verification request as a Parcelable, with writeToParcel and the Parcel
 * constructor sharing one field order. Unlike the add-biometrics request, the hashes map is
 * non-null and is written as a bare count followed by name/bytes pairs. The nullable modality list
 * keeps a 0/1 presence flag. Authentication types and RIDs travel as string lists, and the form
 * factor travels by name. CREATOR routes each incoming parcel to the Parcel constructor.
 */
package com.sylatix.compass.kernel.core.biometrics.model

import android.os.Parcel
import android.os.Parcelable
import com.sylatix.compass.domain.models.iid.IIDAdvanceModalityType
import com.sylatix.compass.model.biometrictoken.FormFactor
import com.sylatix.compass.model.biometrictoken.Modality

data class CaptureBiometricVerificationRequest @JvmOverloads constructor(
    val reliantAppGuid: String,
    val programId: String,
    val privateGuid: String,
    val cpAccountIdentifer: String,
    val hashes: Map<IIDAdvanceModalityType, ByteArray>,
    val modality: List<Modality>?,
    val authenticationType: List<String>,
    val formFactor: FormFactor,
    val consumerDeviceNumber: String,
    val listOfRIDs: List<String> = emptyList(),
) : Parcelable {
    /**
     * Reads must follow writeToParcel exactly. listOfRIDs defaults to empty only for Kotlin
     * callers, because the parcel always carries the list.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        kotlin.run {
            // No presence flag precedes the hashes, so the first int is the entry count. An empty
            // map was written as a single 0.
            val readInt = parcel.readInt()
            val map = mutableMapOf<IIDAdvanceModalityType, ByteArray>()
            repeat(readInt){
                val key = IIDAdvanceModalityType.valueOf(parcel.readString()!!)
                map[key] = parcel.createByteArray()!!
            }
            map
        },
        when (parcel.readInt()) {
            // A 0 flag restores modality as null. Otherwise a count and that many parcelables
            // follow.
            0 -> null
            else -> {
                val modality = mutableListOf<Modality>()
                val capacity = parcel.readInt()
                repeat(capacity) {
                    modality.add(parcel.readParcelable(CaptureBiometricVerificationRequest::class.java.classLoader)!!)
                }
                modality
            }
        },
        parcel.createStringArrayList()!!,
        FormFactor.valueOf(parcel.readString()!!),
        parcel.readString()!!,
        parcel.createStringArrayList()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(reliantAppGuid)
            writeString(programId)
            writeString(privateGuid)
            writeString(cpAccountIdentifer)
            // Two hashes write 2, name, bytes, name, bytes. Duplicate keys cannot occur because
            // the source is a Map.
            writeInt(hashes.size)
            hashes.forEach {
                writeString(it.key.name)
                writeByteArray(it.value)
            }
            if (modality == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(modality.size)
                modality.forEach {
                    writeParcelable(it, flags)
                }
            }
            // Both string lists are non-null, which the !! on createStringArrayList in the
            // constructor depends on.
            writeStringList(authenticationType)
            writeString(formFactor.name)
            writeString(consumerDeviceNumber)
            writeStringList(listOfRIDs)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so Android's parcel machinery can locate it as the required static field.
     */
    companion object CREATOR : Parcelable.Creator<CaptureBiometricVerificationRequest> {
        override fun createFromParcel(parcel: Parcel): CaptureBiometricVerificationRequest {
            return CaptureBiometricVerificationRequest(parcel)
        }

        override fun newArray(size: Int): Array<CaptureBiometricVerificationRequest?> {
            return arrayOfNulls(size)
        }
    }
}
