/*
 * Sorts AnnoyResult objects by ascending Float distance, placing null distances first.
 */
package com.sylatix.similarity_search;

import com.sylatix.similarity_search.data.model.AnnoyResult;

import java.util.Comparator;

public final class AnnoyResultDistanceComparator implements Comparator {

    @Override // java.util.Comparator
    public final int compare(Object result, Object result2) {
        Float distance = ((AnnoyResult) result).getDistance();
        Float distance2 = ((AnnoyResult) result2).getDistance();
        // Reference equality catches both being null; equal values held in separate Float objects
        // fall through to compareTo, which still yields 0.
        if (distance == distance2) {
            return 0;
        }
        if (distance == null) {
            return -1;
        }
        if (distance2 == null) {
            return 1;
        }
        return distance.compareTo(distance2);
    }
}
