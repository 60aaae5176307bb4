package o;

/**
 * The parameters of an AES-CBC with HMAC content algorithm (addValue): the AES key's algorithm
 * (ReaderException) and size in bits (ResultReceiver) and its transformation (values), the MAC
 * key's algorithm (RemoteActionCompatParcelizer) and size in bits (HWType) and the MAC (valueOf).
 */
public final class DataBufferSafeParcelable {
    public String ReaderException;
    public int ResultReceiver;
    public String values;
    public String RemoteActionCompatParcelizer;
    public int HWType;
    public String valueOf;
}
