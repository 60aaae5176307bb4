/*
 * Parcelable creator for the LivenessConfig.Balanced singleton; a null parcel throws
 * NullPointerException, and newArray returns an array of the requested size filled with nulls.
 */
package com.sylatix.face_recognition_sdk.data.models;

import android.os.Parcel;
import android.os.Parcelable;

public final class LivenessConfigBalancedCreator implements Parcelable.Creator<LivenessConfig.Balanced> {
    @Override
    public LivenessConfig.Balanced createFromParcel(Parcel parcel) {
        if (parcel != null) {
            // The int read here is discarded, so every call yields the same INSTANCE.
            parcel.readInt();
            return LivenessConfig.Balanced.INSTANCE;
        }
        throw new NullPointerException("parcel");
    }

    @Override
    public LivenessConfig.Balanced[] newArray(int i) {
        return new LivenessConfig.Balanced[i];
    }
}
