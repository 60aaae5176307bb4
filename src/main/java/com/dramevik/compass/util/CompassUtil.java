package com.dramevik.compass.util;

import com.dramevik.compass.util.convertor.Bytes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Card data helpers: signed big-endian integers, splitting data into write-sized chunks, and
 * cutting the unused tail off the program list and the biometric hash table.
 */
public final class CompassUtil {
    private static final int HASH_TABLE_ENTRY = 4;

    private CompassUtil() {
    }

    /** Two's complement big-endian value of up to 4 bytes. */
    public static int bytesToSignedInteger(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return 0;
        }
        int value = bytes[0]; // sign of the first byte carries into the value
        for (int i = 1; i < bytes.length; i++) {
            value = (value << 8) | (bytes[i] & 0xFF);
        }
        return value;
    }

    /** Two's complement big-endian value in exactly length bytes. */
    public static byte[] signedIntToBytes(int value, int length) {
        return Bytes.fromInt(value, length);
    }

    /** The data cut into pieces of chunkSize bytes, the last one possibly shorter. */
    public static List<byte[]> buildBytesBuffer(byte[] data, int chunkSize) {
        List<byte[]> chunks = new ArrayList<>();
        for (int offset = 0; offset < data.length; offset += chunkSize) {
            chunks.add(Arrays.copyOfRange(data, offset, Math.min(data.length, offset + chunkSize)));
        }
        return chunks;
    }

    /**
     * The hash table holds one 4-byte hash type per stored hash; unused entries are zero. Returns
     * the table up to the last used entry, so its length / 4 is the next free index.
     */
    public static byte[] trimHashTable(byte[] table) {
        if (table == null) {
            return new byte[0];
        }
        int end = (table.length / HASH_TABLE_ENTRY) * HASH_TABLE_ENTRY;
        while (end > 0) {
            int type = Bytes.toUInt(Arrays.copyOfRange(table, end - HASH_TABLE_ENTRY, end));
            if (type != 0) {
                break;
            }
            end -= HASH_TABLE_ENTRY;
        }
        return Arrays.copyOf(table, end);
    }

    /**
     * The program list is a run of entries, each three length-prefixed fields (AID, program ID,
     * application name). Returns the complete entries, up to a zero length or an entry cut short.
     */
    public static byte[] trimProgramList(byte[] list) {
        if (list == null) {
            return new byte[0];
        }
        int end = 0;
        int index = 0;
        entries:
        while (index < list.length) {
            for (int field = 0; field < 3; field++) {
                if (index >= list.length) {
                    break entries;
                }
                int length = Bytes.toUInt(list[index]);
                if (length == 0 || index + 1 + length > list.length) {
                    break entries;
                }
                index += 1 + length;
            }
            end = index;
        }
        return Arrays.copyOf(list, end);
    }
}
