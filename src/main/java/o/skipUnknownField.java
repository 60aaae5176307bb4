package o;

/**
 * A JSON model of five strings, read and written by SkipUnknownFieldAdapter (its name and its
 * fields' names are the ones the adapter uses).
 */
public final class skipUnknownField {
    public String valueOf;
    public String RemoteActionCompatParcelizer;
    public String values;
    public String HWType;
    public String ReaderException;
}
