package o;

/**
 * A JSON model of two strings, read and written by ReadShortAdapter (its name and its fields'
 * names are the ones the adapter uses).
 */
public final class readShort {
    public String HWType;
    public String ReaderException;
}
