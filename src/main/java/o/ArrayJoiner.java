/*
 * Kotlin's array helpers (kotlin.collections.ArraysKt) under the name the SDKs call, in the form
 * their compiled callers use: joinToString with the defaults mask of a Kotlin call that leaves
 * some arguments out.
 */
package o;

import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function1;

public final class ArrayJoiner {
    private ArrayJoiner() {
    }

    /**
     * Array.joinToString(separator, prefix, postfix, limit, truncated, transform); bit i of mask
     * set means argument i was left out and takes Kotlin's default (", ", "", "", -1, "...", none).
     */
    public static <T> String joinToString(T[] array, CharSequence separator, CharSequence prefix, CharSequence postfix,
            int limit, CharSequence truncated, Function1<? super T, ? extends CharSequence> transform, int mask) {
        if ((mask & 1) != 0) separator = ", ";
        if ((mask & 2) != 0) prefix = "";
        if ((mask & 4) != 0) postfix = "";
        if ((mask & 8) != 0) limit = -1;
        if ((mask & 16) != 0) truncated = "...";
        if ((mask & 32) != 0) transform = null;
        return ArraysKt.joinToString(array, separator, prefix, postfix, limit, truncated, transform);
    }

    /** ArraysKt.copyOfRangeToIndexCheck: toIndex must not pass the array's size. */
    public static void checkCopyRange(int toIndex, int size) {
        ArraysKt.copyOfRangeToIndexCheck(toIndex, size);
    }

    /** ArraysKt.indexOf: the first index of element, or -1. */
    public static int indexOf(int[] array, int element) {
        return ArraysKt.indexOf(array, element);
    }
}
