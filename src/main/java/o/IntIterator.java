/*
 * Walks an int progression from first towards last by step: Kotlin's IntProgressionIterator, an
 * IntIterator (nextInt without boxing), under the name the interleave matrix code casts to.
 */
package o;

import java.util.NoSuchElementException;

public class IntIterator extends kotlin.collections.IntIterator {
    private final int step;
    private final int finalElement;
    private boolean hasNext;
    private int next;

    public IntIterator(int first, int last, int step) {
        this.step = step;
        this.finalElement = last;
        this.hasNext = step > 0 ? first <= last : first >= last;
        this.next = hasNext ? first : last;
    }

    @Override
    public boolean hasNext() {
        return hasNext;
    }

    @Override
    public int nextInt() {
        int value = next;
        if (value == finalElement) {
            if (!hasNext) {
                throw new NoSuchElementException();
            }
            hasNext = false;
        } else {
            next += step;
        }
        return value;
    }
}
