/*
 * Rebuilds ScanBiometric.Palm objects from a Parcel and makes typed Palm arrays, as Android's
 * Parcelable machinery needs.
 */
package com.sylatix.integration.utils;

import android.os.Parcel;
import android.os.Parcelable;

import com.sylatix.palm_recognition_sdk.data.PalmSide;

public final class ScanBiometricPalmCreator implements Parcelable.Creator<ScanBiometric.Palm> {
    @Override
    public ScanBiometric.Palm createFromParcel(Parcel parcel) {
        // Read in the order Palm.writeToParcel writes: palmSide, then liveness as 1 or 0.
        PalmSide palmSide = parcel.readParcelable(ScanBiometric.Palm.class.getClassLoader());
        // Any nonzero int reads as true, so 2 would count as live just as 1 does.
        return new ScanBiometric.Palm(palmSide, parcel.readInt() != 0);
    }

    @Override
    public ScanBiometric.Palm[] newArray(int size) {
        // Every slot starts null.
        return new ScanBiometric.Palm[size];
    }
}
