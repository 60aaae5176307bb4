/*
 * A closed range of ints (Kotlin's IntRange) under the second name the interleave byte and matrix
 * code builds it with; empty() is the empty range.
 */
package o;

public class IntRange2 extends IntRange {

    public IntRange2(int first, int last) {
        super(first, last);
    }

    /** IntRange.EMPTY. */
    public static IntRange2 empty() {
        return new IntRange2(1, 0);
    }
}
