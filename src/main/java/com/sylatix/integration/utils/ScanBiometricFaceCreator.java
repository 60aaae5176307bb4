/*
 * Parcelable creator that rebuilds a ScanBiometric.Face from its two parcelled values.
 */
package com.sylatix.integration.utils;

import android.os.Parcel;
import android.os.Parcelable;

import com.sylatix.face_recognition_sdk.data.models.LivenessConfig;
import com.sylatix.face_recognition_sdk.utility.camera.CameraFacing;

public final class ScanBiometricFaceCreator implements Parcelable.Creator<ScanBiometric.Face> {
    @Override
    public ScanBiometric.Face createFromParcel(Parcel parcel) {
        // Read in the order Face.writeToParcel writes: livenessConfig, then cameraFacing.
        LivenessConfig livenessConfig = parcel.readParcelable(ScanBiometric.Face.class.getClassLoader());
        // Both reads use Face's class loader, which must be able to load LivenessConfig and
        // CameraFacing. A value written as null reads back as null and goes to the constructor as
        // it is.
        CameraFacing cameraFacing = parcel.readParcelable(ScanBiometric.Face.class.getClassLoader());
        return new ScanBiometric.Face(livenessConfig, cameraFacing);
    }

    @Override
    public ScanBiometric.Face[] newArray(int size) {
        return new ScanBiometric.Face[size];
    }
}
