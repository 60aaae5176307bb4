/*
 * Parcelable creator for the CameraFacing.Front singleton; a null parcel throws
 * NullPointerException, and newArray returns an array of the requested size filled with nulls.
 */
package com.sylatix.face_recognition_sdk.utility.camera;

import android.os.Parcel;
import android.os.Parcelable;

public final class CameraFacingFrontCreator implements Parcelable.Creator<CameraFacing.Front> {
    @Override
    public CameraFacing.Front createFromParcel(Parcel parcel) {
        if (parcel != null) {
            // The int read here is discarded, so every call yields the same INSTANCE.
            parcel.readInt();
            return CameraFacing.Front.INSTANCE;
        }
        throw new NullPointerException("parcel");
    }

    @Override
    public CameraFacing.Front[] newArray(int i) {
        return new CameraFacing.Front[i];
    }
}
