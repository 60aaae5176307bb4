/*
 * Transforms a byte array using an int and extra bytes, and may throw IOException.
 */
package o;

import java.io.IOException;

public interface KeyWrapper {
    byte[] wrap(byte[] data, int value, byte[] extra) throws IOException;
}
