/*
 * A closed range of ints from first to last, stepping by one: Kotlin's IntRange under the name the
 * interleave matrix code builds it with. values() is the empty range; iterator() yields each int in
 * order as an IntIterator.
 */
package o;

public class IntRange implements Iterable<Integer> {
    public final int first;
    public final int last;

    public IntRange(int first, int last) {
        this.first = first;
        this.last = last;
    }

    /** IntRange.EMPTY. */
    public static IntRange values() {
        return new IntRange(1, 0);
    }

    public boolean isEmpty() {
        return first > last;
    }

    /** The number of ints in the range. */
    public int size() {
        return isEmpty() ? 0 : last - first + 1;
    }

    @Override
    public IntIterator iterator() {
        return new IntIterator(first, last, 1);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof IntRange)) {
            return false;
        }
        IntRange that = (IntRange) other;
        return (isEmpty() && that.isEmpty()) || (first == that.first && last == that.last);
    }

    @Override
    public int hashCode() {
        return isEmpty() ? -1 : 31 * first + last;
    }

    @Override
    public String toString() {
        return first + ".." + last;
    }
}
