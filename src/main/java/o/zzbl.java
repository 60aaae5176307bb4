/*
 * Kotlin's array helpers (ArraysKt) under the name the interleave code calls: valueOf is
 * sliceArray over a range of indices, ReaderException is toTypedArray (boxing each double).
 */
package o;

public final class zzbl {
    private zzbl() {
    }

    /** double[].sliceArray(range): the elements at the range's indices, in order. */
    public static double[] valueOf(double[] array, IntRange range) {
        return ByteArrays.slice(array, range);
    }

    /** double[].toTypedArray(). */
    public static Double[] ReaderException(double[] array) {
        return ByteArrays.box(array);
    }
}
