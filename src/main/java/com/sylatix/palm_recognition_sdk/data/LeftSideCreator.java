/*
 * Rebuilds PalmSide.Left from a Parcel: createFromParcel reads and discards one int and returns
 * the shared Left instance, and newArray makes typed arrays.
 */
package com.sylatix.palm_recognition_sdk.data;

import android.os.Parcel;
import android.os.Parcelable;

import o.NullChecks;

public final class LeftSideCreator implements Parcelable.Creator {
    @Override
    public final java.lang.Object createFromParcel(Parcel parcel) {
        if (parcel == null) {
            throw NullChecks.values(new NullPointerException(NullChecks.HWType("parcel")), NullChecks.class.getName());
        } else {
            parcel.readInt();
            return PalmSide.Left.INSTANCE;
        }
    }

    @Override
    public final java.lang.Object[] newArray(int i) {
        return new PalmSide.Left[i];
    }
}
