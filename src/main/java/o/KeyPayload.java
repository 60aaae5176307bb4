package o;

/**
 * The envelope of an XMS request: the encrypted request (data), the key type ("5": the session
 * key wrapped with the server's RSA key is in key; "6": key is the device id and the server holds
 * the session key), and the product id.
 */
public class KeyPayload {
    public String data;
    public String type;
    public String key;
    public String productId;
}
