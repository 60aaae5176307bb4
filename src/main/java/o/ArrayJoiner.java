/*
 * The end-index check of Kotlin's copyOfRange (ArraysKt.copyOfRangeToIndexCheck, published for
 * inline code but not public API) under the name the similarity-search code calls.
 */
package o;

import kotlin.collections.ArraysKt;

public final class ArrayJoiner {
    private ArrayJoiner() {
    }

    /** ArraysKt.copyOfRangeToIndexCheck: toIndex must not pass the array's size. */
    public static void checkCopyRange(int toIndex, int size) {
        ArraysKt.copyOfRangeToIndexCheck(toIndex, size);
    }
}
