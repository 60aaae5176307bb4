package o;

/**
 * A JSON model read and written by ValidateObjectHeaderAdapter (its name and its fields' names
 * are the ones the adapter uses).
 */
public final class validateObjectHeader {
    public String read;
    public readShort[] ReaderException;
    public readLongObject[] valueOf;
    public String ResultReceiver;
    public String RemoteActionCompatParcelizer;
    public skipUnknownField values;
    public String HWType;
}
