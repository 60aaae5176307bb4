/*
 * A Parcelable creator that rebuilds a Match from a Parcel by reading a Modality, a Vendor and two
 * floats.
 */
package com.sylatix.similarity_search;

import android.os.Parcel;
import android.os.Parcelable;

import com.sylatix.similarity_search.data.model.Match;
import com.sylatix.utils_data.Modality;
import com.sylatix.utils_data.Vendor;

import o.Preconditions;

public final class MatchCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        if (parcel == null) {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.parameterNullMessage("parcel")), Preconditions.class.getName());
        }
        // The read order (modality, vendor, then two floats) must match the order in which a Match
        // is written into the parcel. Java evaluates these arguments left to right, which keeps
        // that order.
        return new Match((Modality) parcel.readParcelable(Match.class.getClassLoader()),
                (Vendor) parcel.readParcelable(Match.class.getClassLoader()), parcel.readFloat(), parcel.readFloat());
    }

    @Override
    public final Object[] newArray(int n) {
        return new Match[n];
    }
}
