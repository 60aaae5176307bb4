/*
 * Keeps only the DetectedFace from each pair in a frame list, in the original order.
 */
package com.sylatix.face_recognition_sdk;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;

import io.reactivex.rxjava3.functions.Function;
import o.zzfr;

public final class FrameListMapper implements Function {
    public static final FrameListMapper INSTANCE = new FrameListMapper();

    @Override
    public final Object apply(Object obj) {
        // A null list throws. An empty list gives an empty ArrayList. Each pair's second element
        // is cast to DetectedFace, so any other type there throws ClassCastException.
        List<Pair> list = (List) obj;
        if (list == null) {
            throw zzfr.values(new NullPointerException(zzfr.HWType("frames")), zzfr.class.getName());
        }
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
        for (Pair pair : list) {
            arrayList.add((DetectedFace) pair.getSecond());
        }
        return arrayList;
    }
}
