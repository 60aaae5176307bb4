/*
 * Kotlin's array helpers (ArraysKt) under the name the interleave and byte code calls: slice over a
 * range of indices, zip, boxing, and the end-index check that copyOfRange makes.
 */
package o;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

public final class ByteArrays {
    private ByteArrays() {
    }

    /** byte[].sliceArray(range). */
    public static byte[] slice(byte[] array, IntRange range) {
        byte[] result = new byte[range.size()];
        int index = 0;
        for (IntIterator it = range.iterator(); it.hasNext(); ) {
            result[index++] = array[it.nextInt()];
        }
        return result;
    }

    /** double[].sliceArray(range). */
    public static double[] slice(double[] array, IntRange range) {
        double[] result = new double[range.size()];
        int index = 0;
        for (IntIterator it = range.iterator(); it.hasNext(); ) {
            result[index++] = array[it.nextInt()];
        }
        return result;
    }

    /** byte[] zip byte[]: pairs of the elements at the same index, as long as the shorter array. */
    public static List<Pair<Byte, Byte>> zip(byte[] first, byte[] second) {
        int size = Math.min(first.length, second.length);
        List<Pair<Byte, Byte>> pairs = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            pairs.add(new Pair<>(first[i], second[i]));
        }
        return pairs;
    }

    /** double[].toTypedArray(). */
    public static Double[] box(double[] array) {
        Double[] result = new Double[array.length];
        for (int i = 0; i < array.length; i++) {
            result[i] = array[i];
        }
        return result;
    }

    /** The check copyOfRange makes: toIndex must not pass the array's size. */
    public static void checkRangeEnd(int toIndex, int size) {
        if (toIndex > size) {
            throw new IndexOutOfBoundsException("toIndex (" + toIndex + ") is greater than size (" + size + ").");
        }
    }

    /** The same end-index check as checkRangeEnd. */
    public static void valueOf(int toIndex, int size) {
        checkRangeEnd(toIndex, size);
    }
}
