/*
 * Rebuilds a ScoreFusionComparisonResult from a Parcel. It reads, in order, a success flag as an
 * int, a match count, each Match through `Match.CREATOR`, and finally a float. This order must
 * match the order in which the parcel was written.
 */
package com.sylatix.similarity_search;

import android.os.Parcel;
import android.os.Parcelable;

import com.sylatix.similarity_search.data.model.Match;
import com.sylatix.similarity_search.data.model.score_fusion.ScoreFusionComparisonResult;

import java.util.ArrayList;

import o.NullChecks;

public final class ScoreFusionComparisonResultCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        if (parcel == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.parameterIsNullMessage("parcel")), NullChecks.class.getName());
        }
        // Any nonzero int reads as true.
        boolean isSuccess = parcel.readInt() != 0;
        int size = parcel.readInt();
        // A negative count makes the ArrayList constructor throw IllegalArgumentException before
        // the loop starts.
        ArrayList result = new ArrayList<>(size);
        for (int i = 0; i != size; ++i) {
            result.add(Match.CREATOR.createFromParcel(parcel));
        }
        // The float is read last, after every match has consumed its bytes.
        return new ScoreFusionComparisonResult(isSuccess, result, parcel.readFloat());
    }

    @Override
    public final Object[] newArray(int size) {
        return new ScoreFusionComparisonResult[size];
    }
}
