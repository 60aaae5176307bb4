package com.dramevik.compass.util.convertor;

import java.util.Locale;

/**
 * Hexadecimal text to bytes and back. Text comes out in upper case with no separators; text going
 * in may hold spaces (the applet AIDs of SDKSettings do) and an odd number of digits, which is read
 * as if a leading 0 were there.
 */
public final class Hex {
    private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

    private Hex() {
    }

    public static String fromBytes(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            out[2 * i] = DIGITS[(bytes[i] >> 4) & 0x0F];
            out[2 * i + 1] = DIGITS[bytes[i] & 0x0F];
        }
        return new String(out);
    }

    public static String fromBytes(byte value) {
        return fromBytes(new byte[]{value});
    }

    public static byte[] toBytes(String hex) {
        if (hex == null) {
            return new byte[0];
        }
        String digits = hex.replaceAll("\\s", "").toUpperCase(Locale.ROOT);
        if (digits.length() % 2 != 0) {
            digits = "0" + digits;
        }
        byte[] out = new byte[digits.length() / 2];
        for (int i = 0; i < out.length; i++) {
            int high = Character.digit(digits.charAt(2 * i), 16);
            int low = Character.digit(digits.charAt(2 * i + 1), 16);
            if (high < 0 || low < 0) {
                throw new IllegalArgumentException("Not a hexadecimal string: " + hex);
            }
            out[i] = (byte) ((high << 4) | low);
        }
        return out;
    }
}
