/*
 * Parcelable choice of biometric scan: Face with a LivenessConfig and a CameraFacing that defaults
 * to Back, or Palm with a PalmSide and a liveness flag. Each subclass writes its own fields and
 * hands reading to a separate creator object.
 */
package com.sylatix.integration.utils

import android.os.Parcel
import android.os.Parcelable
import com.sylatix.face_recognition_sdk.data.models.LivenessConfig
import com.sylatix.face_recognition_sdk.utility.camera.CameraFacing
import com.sylatix.palm_recognition_sdk.data.PalmSide

sealed class ScanBiometric: Parcelable {

    class Face(val livenessConfig: LivenessConfig, val cameraFacing: CameraFacing = CameraFacing.Back): ScanBiometric(), Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes livenessConfig, then cameraFacing, so ScanBiometricFaceCreator must read them
         * back in that same order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(livenessConfig, flags)
            dest.writeParcelable(cameraFacing, flags)
        }

        companion object CREATOR : Parcelable.Creator<ScanBiometric.Face> by ScanBiometricFaceCreator()

    }
    class Palm(val palmSide: PalmSide, val useLiveness: Boolean): ScanBiometric() {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(palmSide, flags)
            // useLiveness is written as the int 1 or 0 after palmSide, so ScanBiometricPalmCreator
            // must read it in that order and as an int.
            dest.writeInt(if (useLiveness) 1 else 0)
        }

        companion object CREATOR : Parcelable.Creator<ScanBiometric.Palm> by ScanBiometricPalmCreator()
    }
}
