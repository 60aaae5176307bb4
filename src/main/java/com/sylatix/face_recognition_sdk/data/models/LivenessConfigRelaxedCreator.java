/*
 * Parcelable creator for the LivenessConfig.Relaxed singleton; a null parcel throws
 * NullPointerException, and newArray returns an array of the requested size filled with nulls.
 */
package com.sylatix.face_recognition_sdk.data.models;

import android.os.Parcel;
import android.os.Parcelable;

public final class LivenessConfigRelaxedCreator implements Parcelable.Creator<LivenessConfig.Relaxed> {
    @Override
    public LivenessConfig.Relaxed createFromParcel(Parcel parcel) {
        if (parcel != null) {
            // The int read here is discarded, so every call yields the same INSTANCE.
            parcel.readInt();
            return LivenessConfig.Relaxed.INSTANCE;
        }
        throw new NullPointerException("parcel");
    }

    @Override
    public LivenessConfig.Relaxed[] newArray(int i) {
        return new LivenessConfig.Relaxed[i];
    }
}
