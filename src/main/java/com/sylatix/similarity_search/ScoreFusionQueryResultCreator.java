/*
 * Rebuilds a ScoreFusionQueryResult from a Parcel holding a count followed by that many matches,
 * each read by ScoreFusionQueryMatch.CREATOR in order.
 */
package com.sylatix.similarity_search;

import android.os.Parcel;
import android.os.Parcelable;

import com.sylatix.similarity_search.data.model.score_fusion.ScoreFusionQueryMatch;
import com.sylatix.similarity_search.data.model.score_fusion.ScoreFusionQueryResult;

import java.util.ArrayList;

import o.zzfr;

public final class ScoreFusionQueryResultCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        if (parcel == null) {
            throw zzfr.values(new NullPointerException(zzfr.HWType("parcel")), zzfr.class.getName());
        }

        // A negative count makes the ArrayList constructor throw IllegalArgumentException; a count
        // of 0 yields an empty result.
        int len = parcel.readInt();
        ArrayList list = new ArrayList<>(len);
        int index = 0;
        while (index != len) {
            int nextIndex = index + 1;
            list.add(ScoreFusionQueryMatch.CREATOR.createFromParcel(parcel));
            index = nextIndex;
        }
        return new ScoreFusionQueryResult(list);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        // Array of the requested size with every slot null.
        return new ScoreFusionQueryResult[size];
    }
}
