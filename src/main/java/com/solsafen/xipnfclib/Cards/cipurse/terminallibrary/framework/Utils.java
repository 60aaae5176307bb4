package com.solsafen.xipnfclib.Cards.cipurse.terminallibrary.framework;

public final class Utils {

    private static final char[] values = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    public enum eCaseType {
        CASE_1,
        CASE_2,
        CASE_3,
        CASE_4,
        INVALID
    }

    /**
     * Formats {@code length} bytes of {@code data}, starting at {@code offset}, as upper-case hex
     * joined by {@code separator}. The characters after the last delimiter (',', '.', ':', ';' or
     * whitespace) of the separator, such as a "0x" prefix, are also put before the first byte.
     */
    public static String bytesToHex(byte[] data, int offset, int length, String separator) {
        StringBuffer buffer = new StringBuffer((separator.length() + 2) * length);
        int position = separator.length();

        while (true) {
            if (position > 0) {
                char lastChar = separator.charAt(position - 1);
                if (lastChar != ',' && lastChar != '.' && lastChar != ':' && lastChar != ';' && lastChar > ' ') {
                    lastChar = 1;
                } else {
                    lastChar = 0;
                }

                if (lastChar != 0) {
                    --position;
                    continue;
                }
            }

            if (position < separator.length()) {
                buffer.append(separator.substring(position));
            }

            for (position = 0; position < length; ++position) {
                buffer.append(values[data[offset] >> 4 & 15]);
                buffer.append(values[data[offset] & 15]);
                if (position < length - 1) {
                    buffer.append(separator);
                }

                ++offset;
            }

            return buffer.toString();
        }
    }
}
