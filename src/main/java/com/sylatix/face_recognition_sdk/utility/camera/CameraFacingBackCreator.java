/*
 * Parcelable creator for the CameraFacing.Back singleton; a null parcel throws
 * NullPointerException, and newArray returns an array of the requested size filled with nulls.
 */
package com.sylatix.face_recognition_sdk.utility.camera;

import android.os.Parcel;
import android.os.Parcelable;

public final class CameraFacingBackCreator implements Parcelable.Creator<CameraFacing.Back> {
    @Override
    public CameraFacing.Back createFromParcel(Parcel parcel) {
        if (parcel != null) {
            // The int read here is discarded, so every call yields the same INSTANCE.
            parcel.readInt();
            return CameraFacing.Back.INSTANCE;
        }
        throw new NullPointerException("parcel");
    }

    @Override
    public CameraFacing.Back[] newArray(int i) {
        return new CameraFacing.Back[i];
    }
}
