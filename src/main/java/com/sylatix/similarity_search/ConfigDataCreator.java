/*
 * Rebuilds ConfigData objects from an Android Parcel and allocates ConfigData arrays, acting as
 * that type's Parcelable.Creator.
 */
package com.sylatix.similarity_search;

import android.os.Parcel;
import android.os.Parcelable;

import com.sylatix.similarity_search.data.model.ConfigData;

import o.Preconditions;

public final class ConfigDataCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        if (parcel == null) {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.parameterIsNullMessage("parcel")), Preconditions.class.getName());
        }
        Parcel localParcel = parcel;

        // A Parcel is read sequentially, so the order int, float, float, string must match the
        // order the values were written, or each value lands in the wrong constructor argument.
        return new ConfigData(localParcel.readInt(), localParcel.readFloat(), localParcel.readFloat(), localParcel.readString());
    }

    @Override
    public final Object[] newArray(final int n) {
        return new ConfigData[n];
    }
}
