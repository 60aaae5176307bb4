/*
 * The end-index check that Kotlin's copyOfRange makes (ArraysKt.copyOfRangeToIndexCheck, not
 * public API), under the name the interleave and byte code calls.
 */
package o;

public final class ByteArrays {
    private ByteArrays() {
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
