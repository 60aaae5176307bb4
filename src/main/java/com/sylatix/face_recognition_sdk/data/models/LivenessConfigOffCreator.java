/*
 * Parcelable creator for the LivenessConfig.Off singleton; a null parcel throws
 * NullPointerException, and newArray returns an array of the requested size filled with nulls.
 */
package com.sylatix.face_recognition_sdk.data.models;

import android.os.Parcel;
import android.os.Parcelable;

public final class LivenessConfigOffCreator implements Parcelable.Creator<LivenessConfig.Off> {
    @Override
    public LivenessConfig.Off createFromParcel(Parcel parcel) {
        if (parcel != null) {
            // The int read here is discarded, so every call yields the same INSTANCE.
            parcel.readInt();
            return LivenessConfig.Off.INSTANCE;
        }
        throw new NullPointerException("parcel");
    }

    @Override
    public LivenessConfig.Off[] newArray(int i) {
        return new LivenessConfig.Off[i];
    }
}
