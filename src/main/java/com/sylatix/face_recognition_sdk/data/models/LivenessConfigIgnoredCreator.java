/*
 * Parcelable creator for the LivenessConfig.Ignored singleton; a null parcel throws
 * NullPointerException, and newArray returns an array of the requested size filled with nulls.
 */
package com.sylatix.face_recognition_sdk.data.models;

import android.os.Parcel;
import android.os.Parcelable;

public final class LivenessConfigIgnoredCreator implements Parcelable.Creator<LivenessConfig.Ignored> {
    @Override
    public LivenessConfig.Ignored createFromParcel(Parcel parcel) {
        if (parcel != null) {
            // The int read here is discarded, so every call yields the same INSTANCE.
            parcel.readInt();
            return LivenessConfig.Ignored.INSTANCE;
        }
        throw new NullPointerException("parcel");
    }

    @Override
    public LivenessConfig.Ignored[] newArray(int i) {
        return new LivenessConfig.Ignored[i];
    }
}
