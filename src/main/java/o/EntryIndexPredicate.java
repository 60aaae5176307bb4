/*
 * Int predicate that matches only the current index of its DeviceEntry.
 */
package o;

import java.util.function.IntPredicate;

public final class EntryIndexPredicate implements IntPredicate {
    private DeviceEntry entry;

    public EntryIndexPredicate(DeviceEntry deviceEntry) {
        this.entry = deviceEntry;
    }

    @Override
    public final boolean test(int i) {
        // The index is read on each test call, so a later change to entry.index changes what
        // matches.
        return i == this.entry.index;
    }
}
