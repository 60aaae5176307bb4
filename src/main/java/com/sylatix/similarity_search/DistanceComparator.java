/*
 * Orders AnnoyResult objects by ascending distance, so sorting with it puts the nearest results
 * first.
 */
package com.sylatix.similarity_search;

import com.sylatix.similarity_search.data.model.AnnoyResult;

import java.util.Comparator;

public final class DistanceComparator implements Comparator {
    @Override
    public final int compare(Object annoyResult, Object annoyResult2) {
        float distance = ((AnnoyResult) annoyResult).getDistance();
        float distance2 = ((AnnoyResult) annoyResult2).getDistance();
        Float f = distance;
        Float f2 = distance2;
        if (f == f2) {
            return 0;
        }
        // Float.compareTo places NaN after every other value and -0.0 before 0.0.
        return f == null ? -1 : f2 == null ? 1 : f.compareTo(f2);
    }
}
