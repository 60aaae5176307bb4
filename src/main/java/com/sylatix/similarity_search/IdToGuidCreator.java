/*
 * Rebuilds IdToGuid records from an Android Parcel and allocates IdToGuid arrays for them, as that
 * type's Parcelable.Creator.
 */
package com.sylatix.similarity_search;

import android.os.Parcel;
import android.os.Parcelable;

import com.sylatix.similarity_search.data.model.IdToGuid;

import o.Preconditions;

public final class IdToGuidCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        if (parcel == null) {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.parameterIsNullMessage("parcel")), Preconditions.class.getName());
        }
        Parcel localParcel = parcel;

        // The int id is read before the string guid, and the writer must keep that same order
        // because Parcel reads are sequential.
        return new IdToGuid(localParcel.readInt(), localParcel.readString());
    }

    @Override
    public final Object[] newArray(final int n) {
        return new IdToGuid[n];
    }
}
