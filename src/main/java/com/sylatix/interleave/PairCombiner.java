/*
 * Stateless BiMapper that joins a double[] and a Pair into Pair(key, pair), the same nested shape
 * that ModelConfigMapper destructures.
 */
package com.sylatix.interleave;

import kotlin.Pair;
import kotlin.TuplesKt;

import lib.BiMapper;
import o.NullChecks;

public final class PairCombiner implements BiMapper {
    public static final PairCombiner INSTANCE = new PairCombiner();

    @Override
    public final Object apply(Object obj, Object obj2) {
        double[] key = (double[]) obj;
        obj = (Pair) obj2;
        // A null argument on either side throws NullPointerException, so the returned pair never
        // holds null at its top level.
        if (key == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.nullMessage("key")), NullChecks.class.getName());
        } else if (obj == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.nullMessage("entropies")), NullChecks.class.getName());
        } else {
            return TuplesKt.to(key, obj);
        }
    }
}
