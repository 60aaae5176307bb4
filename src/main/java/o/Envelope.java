/*
 * Holds a payload object and a header alongside an encrypted byte array. The array is cloned on
 * construction and on every read, so callers never share the stored bytes.
 */
package o;

public final class Envelope {

    public Object payload;
    public Header header;
    private byte[] bytes;

    public Envelope(Object jwtPayload, byte[] encryptedPayload, Header header) {

        payload = jwtPayload;

        if (encryptedPayload != null) {
            bytes = encryptedPayload.clone();
        } else {
            bytes = null;
        }

        this.header = header;

    }

    public byte[] getBytes() {

        if (bytes != null)
            return bytes.clone();

        return null;

    }
}
