package o;

import java.util.HashMap;

/**
 * A JSON reply of the XMS server: its fields (flattened: "sc" holds "code|message", "txt" the
 * transaction, and so on), or the error text when the request failed. A reply sent in the encoded
 * form carries its JSON Base64-encoded in payload.
 */
public class XmsResponse {
    public HashMap<Object, Object> data;
    public String error;
    public String payload;
}
