/*
 * Stand-in for the Logomotion microSD SDK's byte helpers (package util as the SDK's LGMAndroidPlatform imports it;
 * served by no registry).
 * readLength reads the payload length of a card response: its 20-byte header (header size, version, 16-byte key,
 * then the length, as o.LgmResponse lays it out) ends with the length as a 2-byte big-endian number at offset 18.
 */
package util;

public final class ByteUtils {

    private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

    private ByteUtils() {
    }

    /** The first length bytes of data as hex digits, with a space between bytes when spaced is set. */
    public static String toHex(byte[] data, boolean spaced, int length) {
        int n = Math.min(length, data.length);
        StringBuilder out = new StringBuilder(n * 3);
        for (int i = 0; i < n; i++) {
            if (spaced && i > 0) {
                out.append(' ');
            }
            out.append(DIGITS[(data[i] >> 4) & 0x0F]).append(DIGITS[data[i] & 0x0F]);
        }
        return out.toString();
    }

    /** The unsigned 2-byte big-endian number at offset. */
    public static long readLength(byte[] buffer, int offset) {
        return ((buffer[offset] & 0xFFL) << 8) | (buffer[offset + 1] & 0xFFL);
    }
}
