/*
 * A closed range of ints (Kotlin's IntRange) under the name the similarity-search index split
 * builds it with. RemoteActionCompatParcelizer is its companion; values() is the empty range.
 */
package o;

public final class zzhf extends IntRange {
    public static final values RemoteActionCompatParcelizer = new values();

    public zzhf(int first, int last) {
        super(first, last);
    }

    /** IntRange.EMPTY. */
    public static zzhf values() {
        return new zzhf(1, 0);
    }

    /** The companion of the range type. */
    public static final class values {
        values() {
        }
    }
}
