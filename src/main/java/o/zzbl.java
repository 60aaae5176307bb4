/*
 * Kotlin's array helpers (ArraysKt) under the name the interleave code calls: valueOf is
 * sliceArray over a range of indices (of a double or object array), ReaderException is toTypedArray
 * (boxing each double).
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

    /** Array<T>.sliceArray(range): the elements at the range's indices, in order. */
    @SuppressWarnings("unchecked")
    public static <T> T[] values(T[] array, IntRange range) {
        T[] result = (T[]) java.lang.reflect.Array.newInstance(array.getClass().getComponentType(), range.size());
        int index = 0;
        for (IntIterator it = range.iterator(); it.hasNext(); ) {
            result[index++] = array[it.nextInt()];
        }
        return result;
    }
}
