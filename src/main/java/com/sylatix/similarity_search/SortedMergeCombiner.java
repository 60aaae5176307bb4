/*
 * Rx Function4 that merges four result lists into one, sorts the merged list with
 * AnnoyResultDistanceComparator and keeps at most config.maxResults entries. Each input must be
 * non-null, otherwise NullPointerException names r1 to r4.
 */
package com.sylatix.similarity_search;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

import o.NullChecks;
import io.reactivex.rxjava3.functions.Function4;

public final class SortedMergeCombiner implements Function4 {
    public final SearchConfig config;

    public SortedMergeCombiner(SearchConfig searchConfig) {
        this.config = searchConfig;
    }

    @Override // io.reactivex.rxjava3.functions.Function4
    public final Object apply(Object obj, Object obj2, Object obj3, Object obj4) {
        List r1 = (List) obj;
        List r2 = (List) obj2;
        List r3 = (List) obj3;
        List r4 = (List) obj4;
        if (r1 == null) {
            throw NullChecks.values(new NullPointerException(NullChecks.HWType("r1")), NullChecks.class.getName());
        }
        if (r2 == null) {
            throw NullChecks.values(new NullPointerException(NullChecks.HWType("r2")), NullChecks.class.getName());
        }
        if (r3 == null) {
            throw NullChecks.values(new NullPointerException(NullChecks.HWType("r3")), NullChecks.class.getName());
        }
        if (r4 == null) {
            throw NullChecks.values(new NullPointerException(NullChecks.HWType("r4")), NullChecks.class.getName());
        }
        ArrayList arrayList = new ArrayList();
        // Inputs are appended in order r1, r2, r3, r4 before sorting.
        Iterator it = CollectionsKt.listOf((Object[]) new List[]{r1, r2, r3, r4}).iterator();
        while (it.hasNext()) {
            arrayList.addAll((List) it.next());
        }
        // sortedWith returns a new list and is stable, so entries the comparator ranks equal keep
        // their r1-to-r4 order.
        List sorted = CollectionsKt.sortedWith(arrayList, new AnnoyResultDistanceComparator());
        // Read on every call rather than cached.
        int maxResults = this.config.maxResults;
        if (sorted == null) {
            throw NullChecks.values(new NullPointerException(NullChecks.HWType("<this>")), NullChecks.class.getName());
        }
        // keep at most maxResults of the sorted entries
        return sorted.subList(0, sorted.size() < maxResults ? sorted.size() : maxResults);
    }
}
