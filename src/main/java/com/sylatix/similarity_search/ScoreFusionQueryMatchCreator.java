/*
 * Rebuilds ScoreFusionQueryMatch objects from a Parcel in a fixed order: a string, a match count
 * followed by that many Match entries, a float, and a string list.
 */
package com.sylatix.similarity_search;

import android.os.Parcel;
import android.os.Parcelable;

import com.sylatix.similarity_search.data.model.Match;
import com.sylatix.similarity_search.data.model.score_fusion.ScoreFusionQueryMatch;

import java.util.ArrayList;

import o.zzfr;

public final class ScoreFusionQueryMatchCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        if (parcel == null) {
            throw zzfr.values(new NullPointerException(zzfr.HWType("parcel")), zzfr.class.getName());
        }
        String readString = parcel.readString();
        int count = parcel.readInt();
        // A negative count makes the ArrayList constructor throw IllegalArgumentException.
        ArrayList arrayList = new ArrayList(count);
        int index = 0;
        while (index != count) {
            arrayList.add(Match.CREATOR.createFromParcel(parcel));
            index++;
        }
        // Java evaluates arguments left to right, so the float is read before the string list,
        // matching the order in the stream.
        return new ScoreFusionQueryMatch(readString, arrayList, parcel.readFloat(), parcel.createStringArrayList());
    }

    @Override
    public final Object[] newArray(int size) {
        return new ScoreFusionQueryMatch[size];
    }
}
