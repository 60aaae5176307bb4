/*
 * Stand-in for the Logomotion microSD SDK's byte helpers (package util of that SDK, served by no registry).
 */
package util;

public final class ByteUtils {
    private ByteUtils() {
    }

    /** The first length bytes as hex, upper case, separated by spaces when spaced is set; null gives "". */
    public static String toHex(byte[] data, boolean spaced, int length) {
        if (data == null) {
            return "";
        }
        StringBuilder out = new StringBuilder();
        int n = Math.min(length, data.length);
        for (int i = 0; i < n; i++) {
            if (spaced && i > 0) {
                out.append(' ');
            }
            out.append(String.format("%02X", data[i] & 0xFF));
        }
        return out.toString();
    }

    /** The 2-byte big-endian length field at offset (0 when the data is too short). */
    public static long readLength(byte[] data, int offset) {
        if (data == null || data.length < offset + 2) {
            return 0;
        }
        return ((data[offset] & 0xFFL) << 8) | (data[offset + 1] & 0xFFL);
    }
}
