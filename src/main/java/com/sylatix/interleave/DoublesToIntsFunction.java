/*
 * Maps a double array to an int array of the same length, element by element, for use as an RxJava
 * mapper; a null input throws NullPointerException, and an empty array gives an empty result.
 */
package com.sylatix.interleave;

import java.util.AbstractCollection;
import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

import io.reactivex.rxjava3.functions.Function;
import o.NullChecks;

/**
 * Converts a double array to an int array by truncating each value.
 */
public final class DoublesToIntsFunction implements Function {
    public static final DoublesToIntsFunction INSTANCE = new DoublesToIntsFunction();

    @Override
    public final Object apply(Object input) {
        double[] doubles = (double[]) input;
        if (doubles == null) {
            throw NullChecks.values(new NullPointerException(NullChecks.nullParameterMessage("it")), NullChecks.class.getName());
        }
        if (doubles == null) {
            throw NullChecks.values(new NullPointerException(NullChecks.nullParameterMessage("<this>")), NullChecks.class.getName());
        }
        AbstractCollection<Integer> arrayList = new ArrayList<>(doubles.length);
        for (double d : doubles) {
            // The cast truncates toward zero and saturates: 3.9 gives 3, -2.7 gives -2, NaN gives
            // 0 and 1e10 gives Integer.MAX_VALUE.
            arrayList.add(Integer.valueOf((int) d));
        }
        return CollectionsKt.toIntArray(arrayList);
    }
}
