/*
 * Bundles a stored user profile, an optional pin, a biometrics re-capture flag and a program GUID
 * for a device upgrade request, and carries them across a Parcel. writeToParcel emits the profile
 * size, the profile bytes, pin, flag and GUID, and the creator reads them back in that order.
 */
package com.sylatix.compass.model.cpuserprofile

import android.os.Parcel
import android.os.Parcelable

data class UpgradeConsumerDeviceRequest(val cpUserProfile: ByteArray,
                                        val pin: String?=null,
                                        val reCaptureBiometrics: Boolean,
                                        val programGUID: String)
    : Parcelable {

    /**
     * pin has a default but comes before parameters without one, so this constructor lets
     * positional callers leave it out; it passes null.
     */
    constructor(cpUserProfile: ByteArray,
                reCaptureBiometrics: Boolean,
                programGUID: String) : this(cpUserProfile, null, reCaptureBiometrics, programGUID)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(cpUserProfile.size)
        parcel.writeByteArray(cpUserProfile)
        parcel.writeString(pin)
        // The flag is stored as a single byte, 1 for true and 0 for false.
        parcel.writeByte(when(reCaptureBiometrics) { true -> 1; else -> 0 }.toByte())
        parcel.writeString(programGUID)
    }

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as UpgradeConsumerDeviceRequest

        if (!cpUserProfile.contentEquals(other.cpUserProfile)) return false
        if (pin != other.pin) return false
        if (reCaptureBiometrics != other.reCaptureBiometrics) return false
        if (programGUID != other.programGUID) return false

        return true
    }

    /**
     * A null pin contributes 0, so hashes stay consistent with equals, which treats two null pins
     * as equal.
     */
    override fun hashCode(): Int {
        var result = cpUserProfile.contentHashCode()
        result = 31 * result + (pin?.hashCode() ?: 0)
        result = 31 * result + reCaptureBiometrics.hashCode()
        result = 31 * result + programGUID.hashCode()
        return result
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UpgradeConsumerDeviceRequest> =
            object : Parcelable.Creator<UpgradeConsumerDeviceRequest> {
                override fun createFromParcel(parcel: Parcel): UpgradeConsumerDeviceRequest {
                    val cpUserProfile = ByteArray(parcel.readInt()).also {
                        parcel.readByteArray(it)
                    }
                    val pin = parcel.readString()
                    val reCaptureBiometrics = when(parcel.readInt()) {
                        1 -> true
                        else -> false
                    }
                    // The cast fails with an exception if the Parcel holds null here, since
                    // programGUID is non-nullable.
                    val programGUID = parcel.readString() as String
                    return UpgradeConsumerDeviceRequest(cpUserProfile, pin, reCaptureBiometrics, programGUID)
                }

                override fun newArray(size: Int): Array<UpgradeConsumerDeviceRequest?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
