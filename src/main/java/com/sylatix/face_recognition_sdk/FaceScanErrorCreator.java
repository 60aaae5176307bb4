/*
 * Rebuilds a FaceScanError from a Parcel by reading its name, description and stack trace entries
 * in the order they were written.
 */
package com.sylatix.face_recognition_sdk;

import android.os.Parcel;
import android.os.Parcelable;

import com.sylatix.face_recognition_sdk.utility.FaceScanError;

import java.util.ArrayList;

import o.zzfr;

public final class FaceScanErrorCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        if (parcel == null) {
            throw zzfr.values(new NullPointerException(zzfr.HWType("parcel")), zzfr.class.getName());
        }
        String name = parcel.readString();
        String description = parcel.readString();
        // The count gives how many parcelables follow; with 2, the loop reads exactly two entries.
        // A negative count makes the ArrayList constructor throw IllegalArgumentException.
        int stacktraceSize = parcel.readInt();
        ArrayList stacktrace = new ArrayList(stacktraceSize);
        for (int i = 0; i != stacktraceSize; i++) {
            Parcelable readParcelable = parcel.readParcelable(FaceScanError.class.getClassLoader());
            stacktrace.add(readParcelable);
        }
        return new FaceScanError(name, description, stacktrace);
    }

    @Override
    public final Object[] newArray(int size) {
        // The returned array holds only nulls, sized as requested.
        return new FaceScanError[size];
    }
}
