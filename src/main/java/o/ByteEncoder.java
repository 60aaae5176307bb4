/*
 * Contract for turning a Message into a byte array.
 */
package o;

public interface ByteEncoder {
    byte[] encode(Message plaintextMessage);

}
