package o;

/** An entry of an EntryTable, at an index. */
public final class DeviceEntry {
    public int index;
}
