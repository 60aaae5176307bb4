package o;

import java.util.HashMap;

/**
 * An XMS reply as o.ApiClient reads it: the encrypted text as sent (encryptedData), and after
 * decryption its flattened header and body fields.
 */
public class XmsResult {
    public String encryptedData;
    public HashMap header;
    public HashMap body;
}
