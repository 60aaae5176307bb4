/*
 * Converts a double vector into a short array element by element, using a plain Java narrowing
 * cast.
 */
package com.sylatix.interleave;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

import io.reactivex.rxjava3.functions.Function;
import o.zzfr;

public final class ShortArrayConverter implements Function {
    public static final ShortArrayConverter INSTANCE = new ShortArrayConverter();

    @Override
    public final Object apply(Object obj) {
        double[] dArr = (double[]) obj;
        if (dArr == null) {
            throw zzfr.values(new NullPointerException(zzfr.HWType("it")), zzfr.class.getName());
        }
        if (dArr == null) {
            throw zzfr.values(new NullPointerException(zzfr.HWType("<this>")), zzfr.class.getName());
        }
        ArrayList<Short> arrayList = new ArrayList<>(dArr.length);
        for (double d : dArr) {
            // The cast truncates toward zero and then keeps the low 16 bits of the int, so 3.9
            // becomes 3, -2.7 becomes -2, 40000.0 wraps to -25536 and NaN becomes 0.
            arrayList.add(Short.valueOf((short) d));
        }
        return CollectionsKt.toShortArray(arrayList);
    }
}
