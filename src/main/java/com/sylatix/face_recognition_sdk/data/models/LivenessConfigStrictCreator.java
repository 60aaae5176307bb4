/*
 * Parcelable creator for the LivenessConfig.Strict singleton; a null parcel throws
 * NullPointerException, and newArray returns an array of the requested size filled with nulls.
 */
package com.sylatix.face_recognition_sdk.data.models;

import android.os.Parcel;
import android.os.Parcelable;

public final class LivenessConfigStrictCreator implements Parcelable.Creator<LivenessConfig.Strict> {
    @Override
    public LivenessConfig.Strict createFromParcel(Parcel parcel) {
        if (parcel != null) {
            // The int read here is discarded, so every call yields the same INSTANCE.
            parcel.readInt();
            return LivenessConfig.Strict.INSTANCE;
        }
        throw new NullPointerException("parcel");
    }

    @Override
    public LivenessConfig.Strict[] newArray(int i) {
        return new LivenessConfig.Strict[i];
    }
}
