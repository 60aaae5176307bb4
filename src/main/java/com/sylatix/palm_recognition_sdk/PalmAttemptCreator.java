/*
 * Rebuilds a ScanPalmViewState from a Parcel. It reads a boolean stored as an int, a PalmSide
 * through ScanPalmViewState's class loader, seven more int-encoded booleans, a serialized
 * Throwable, an int and two booleans, so the writing side must use exactly this order.
 */
package com.sylatix.palm_recognition_sdk;

import android.os.Parcel;
import android.os.Parcelable;

import com.sylatix.palm_recognition_sdk.data.PalmSide;

public final class PalmAttemptCreator implements android.os.Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public Object createFromParcel(Parcel parcel) {
        boolean z = parcel.readInt() != 0;
        PalmSide palmSide = (PalmSide) parcel.readParcelable(ScanPalmViewState.class.getClassLoader());
        boolean z2 = parcel.readInt() != 0;
        boolean z3 = parcel.readInt() != 0;
        boolean z4 = parcel.readInt() != 0;
        boolean z5 = parcel.readInt() != 0;
        boolean z6 = parcel.readInt() != 0;
        boolean z7 = parcel.readInt() != 0;
        boolean z8 = parcel.readInt() != 0;
        Throwable th = (Throwable) parcel.readSerializable();
        // Java evaluates arguments left to right, so the inline reads run in order: the int first,
        // then the two booleans.
        return new ScanPalmViewState(z, palmSide, z2, z3, z4, z5, z6, z7, z8, th, parcel.readInt(), parcel.readInt() != 0, parcel.readInt() != 0);
    }

    @Override // android.os.Parcelable.Creator
    public Object[] newArray(int i) {
        return new ScanPalmViewState[i];
    }
}
