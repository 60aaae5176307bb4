/*
 * Kotlin's range helpers (RangesKt) under the name the interleave matrix code calls:
 * RemoteActionCompatParcelizer is `range step n`.
 */
package o;

public final class zzhg {
    private zzhg() {
    }

    /** range step n: the same first element, then every n-th one up to the range's last. */
    public static IntProgression RemoteActionCompatParcelizer(IntRange range, int step) {
        if (step <= 0) {
            throw new IllegalArgumentException("Step must be positive, was: " + step + ".");
        }
        return new IntProgression(range.first, range.last, step);
    }
}
