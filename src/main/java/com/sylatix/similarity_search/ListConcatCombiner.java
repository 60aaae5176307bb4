/*
 * Rx BiFunction that concatenates two lists into a new ArrayList, with the first list's elements
 * before the second's. Neither input list is altered, and a null input throws NullPointerException
 * naming r1 or r2.
 */
package com.sylatix.similarity_search;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

import o.NullChecks;
import io.reactivex.rxjava3.functions.BiFunction;

public final class ListConcatCombiner implements BiFunction {
    /**
     * Stateless, so one shared instance serves every caller.
     */
    public static final ListConcatCombiner INSTANCE = new ListConcatCombiner();

    @Override // io.reactivex.rxjava3.functions.BiFunction
    public final Object apply(Object obj, Object obj2) {
        List list = (List) obj;
        List list2 = (List) obj2;
        if (list == null) {
            throw NullChecks.values(new NullPointerException(NullChecks.HWType("r1")), NullChecks.class.getName());
        }
        if (list2 == null) {
            throw NullChecks.values(new NullPointerException(NullChecks.HWType("r2")), NullChecks.class.getName());
        }
        ArrayList arrayList = new ArrayList();
        // Example: [a, b] and [c] produce [a, b, c]; two empty lists produce an empty list.
        Iterator it = CollectionsKt.listOf((Object[]) new List[]{list, list2}).iterator();
        while (it.hasNext()) {
            arrayList.addAll((List) it.next());
        }
        return arrayList;
    }
}
