package o;

/**
 * Fixed table of twelve DeviceEntry slots, each null until assigned.
 */
public final class EntryTable {
    private final int size = 12;
    public DeviceEntry[] entries = new DeviceEntry[this.size];
}
