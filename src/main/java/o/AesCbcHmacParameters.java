package o;

/**
 * The parameters of an AES-CBC with HMAC content algorithm (AesCbcHmacContentCrypto): the AES
 * key's algorithm and size in bits and its transformation, the MAC key's algorithm and size in
 * bits and the MAC algorithm.
 */
public final class AesCbcHmacParameters {
    public String keyAlgorithm;
    public int keySize;
    public String transformation;
    public String macKeyAlgorithm;
    public int macKeySize;
    public String macAlgorithm;
}
