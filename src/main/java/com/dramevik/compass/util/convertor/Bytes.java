package com.dramevik.compass.util.convertor;

import java.io.ByteArrayOutputStream;
import java.security.SecureRandom;
import java.util.Arrays;

/**
 * Byte array helpers: big-endian integers, padding (fixed fill and ISO/IEC 9797-1 method 2),
 * concatenation, xor and random bytes.
 */
public final class Bytes {
    private static final SecureRandom RANDOM = new SecureRandom();

    private Bytes() {
    }

    /** A new array of the given length, every byte set to value. */
    public static byte[] newArray(int value, int length) {
        byte[] out = new byte[length];
        Arrays.fill(out, (byte) value);
        return out;
    }

    public static byte[] random(int length) {
        byte[] out = new byte[length];
        RANDOM.nextBytes(out);
        return out;
    }

    public static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            if (part != null) {
                out.write(part, 0, part.length);
            }
        }
        return out.toByteArray();
    }

    /** The unsigned value of one byte. */
    public static int toUInt(byte value) {
        return value & 0xFF;
    }

    /** The big-endian unsigned value of the bytes; only the low 32 bits are kept. */
    public static int toUInt(byte[] bytes) {
        int value = 0;
        if (bytes == null) {
            return 0;
        }
        for (byte b : bytes) {
            value = (value << 8) | (b & 0xFF);
        }
        return value;
    }

    /** The value in as few big-endian bytes as it needs (at least one). */
    public static byte[] fromInt(int value) {
        int length = 1;
        while (length < 4 && (value >>> (8 * length)) != 0) {
            length++;
        }
        return fromInt(value, length);
    }

    /** The value big-endian in exactly length bytes: sign-extended above 4 bytes, cut below. */
    public static byte[] fromInt(int value, int length) {
        byte[] out = new byte[length];
        for (int i = 0; i < length; i++) {
            int shift = 8 * (length - 1 - i);
            out[i] = shift >= 32 ? (byte) (value < 0 ? 0xFF : 0x00) : (byte) (value >>> shift);
        }
        return out;
    }

    /** Pads on the right with pad up to length bytes; a longer array comes back as it is. */
    public static byte[] applyPadding(byte[] data, int length, byte pad) {
        if (data == null) {
            data = new byte[0];
        }
        if (data.length >= length) {
            return data;
        }
        byte[] out = Arrays.copyOf(data, length);
        Arrays.fill(out, data.length, length, pad);
        return out;
    }

    /** ISO/IEC 9797-1 padding method 2: 0x80, then zeros up to a multiple of blockSize. */
    public static byte[] applyM2Padding(byte[] data, int blockSize) {
        int length = ((data.length / blockSize) + 1) * blockSize;
        byte[] out = Arrays.copyOf(data, length);
        out[data.length] = (byte) 0x80;
        return out;
    }

    /** Removes method-2 padding; null when the data does not end in 0x80 followed by zeros. */
    public static byte[] trimM2Padding(byte[] data) {
        if (data == null) {
            return null;
        }
        int i = data.length - 1;
        while (i >= 0 && data[i] == 0x00) {
            i--;
        }
        if (i < 0 || data[i] != (byte) 0x80) {
            return null;
        }
        return Arrays.copyOf(data, i);
    }

    /** Removes the pad byte from both ends. */
    public static byte[] trim(byte[] data, byte pad) {
        if (data == null) {
            return null;
        }
        int start = 0;
        int end = data.length;
        while (start < end && data[start] == pad) {
            start++;
        }
        while (end > start && data[end - 1] == pad) {
            end--;
        }
        return Arrays.copyOfRange(data, start, end);
    }

    /** Byte-wise exclusive or over the length of the shorter array. */
    public static byte[] xor(byte[] a, byte[] b) {
        byte[] out = new byte[Math.min(a.length, b.length)];
        for (int i = 0; i < out.length; i++) {
            out[i] = (byte) (a[i] ^ b[i]);
        }
        return out;
    }
}
