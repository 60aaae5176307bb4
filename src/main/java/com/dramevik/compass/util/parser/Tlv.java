/*
 * Splits and rebuilds BER-style tag-length-value records. parse walks a byte array into a flat
 * list, and parseOne reads only the first record. getChildren runs parse over a record's data to
 * reach nested records, and rebuild and lengthToBytes turn a Tlv back into tag, length and data
 * bytes.
 */
package com.dramevik.compass.util.parser;

import com.dramevik.compass.util.convertor.Bytes;
import com.dramevik.compass.util.convertor.Hex;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Tlv {

    private byte[] tag;
    /**
     * Declared data length; the three-argument constructor does not compare it with data, so a
     * mismatch surfaces only in rebuild.
     */
    private int length;
    private byte[] data;

    public Tlv(byte[] tag, byte[] data) {
        this.tag = tag;
        this.length = data.length;
        this.data = data;
    }

    public Tlv(byte[] tag, int length, byte[] data) {
        this.tag = tag;
        this.length = length;
        this.data = data;
    }

    /**
     * Gives an empty list for null or for input under three bytes, and on malformed data returns
     * the records read so far; e.g. 5A 02 11 22 yields tag 5A, length 2 and data 11 22.
     */
    public static List<Tlv> parse(byte[] encodedTlv) {
        int currentIdx = 0;

        ArrayList<Tlv> list = new ArrayList<>();
        if (encodedTlv == null || encodedTlv.length < 3) return list;

        while (currentIdx < encodedTlv.length) {
            byte[] tag;
            byte lengthByte;
            // A first byte whose low five bits are all set (0x1F) marks a two-byte tag, e.g. 9F
            // 02; otherwise the tag is one byte.
            if ((encodedTlv[currentIdx] & 0x1F) == 0x1F) {
                tag = Arrays.copyOfRange(encodedTlv, currentIdx, (currentIdx += 2));
            } else {
                tag = Arrays.copyOfRange(encodedTlv, currentIdx, (currentIdx += 1));
            }
            if (currentIdx >= encodedTlv.length) return list; //invalid data
            lengthByte = encodedTlv[currentIdx];
            int length = lengthByte & 0x7f;
            currentIdx++;
            // With the high bit set, the low seven bits count the length bytes that follow, and
            // Bytes.toUInt turns those bytes into the length.
            if ((lengthByte & 0x80) != 0) { //multi bytes len
                length = (int) Bytes.toUInt(Arrays.copyOfRange(encodedTlv, currentIdx, (currentIdx += length)));
            }
            if (encodedTlv.length < currentIdx + length) return list; //invalid data
            byte[] data = Arrays.copyOfRange(encodedTlv, currentIdx, (currentIdx += length));
            list.add(new Tlv(tag, length, data));
        }
        return list;
    }

    /**
     * Ignores any bytes after the first record; returns null for null, short or truncated input.
     */
    public static Tlv parseOne(byte[] encodedTlv) {
        int currentIdx = 0;
        byte[] tag;
        byte lengthByte;

        if (encodedTlv == null || encodedTlv.length < 3) return null;

        if ((encodedTlv[currentIdx] & 0x1F) == 0x1F) { //only 2 bytes tag is now supported
            tag = Arrays.copyOfRange(encodedTlv, currentIdx, (currentIdx + 2));
            currentIdx += 2;
        } else {
            tag = Arrays.copyOfRange(encodedTlv, currentIdx, (currentIdx + 1));
            currentIdx += 1;
        }
        lengthByte = encodedTlv[currentIdx];
        int length = lengthByte & 0x7f;
        currentIdx++;
        if ((lengthByte & 0x80) != 0) { //multi bytes len
            int lengthEnd = currentIdx + length;
            length = (int) Bytes.toUInt(Arrays.copyOfRange(encodedTlv, currentIdx, lengthEnd));
            currentIdx = lengthEnd;
        }
        if (encodedTlv.length < currentIdx + length) return null; //invalid data
        byte[] data = Arrays.copyOfRange(encodedTlv, currentIdx, (currentIdx + length));

        Tlv tlv = new Tlv(tag, length, data);
        return tlv;
    }

    /**
     * Compares strings from Hex.fromBytes, so strTag must be written in the same form; the first
     * match wins and null entries are skipped.
     */
    public static Tlv searchTag(List<Tlv> list, String strTag) {
        for (Tlv tlv : list) {
            if (tlv != null && tlv.getStringTag().equals(strTag)) return tlv;
        }
        return null;
    }

    /**
     * Throws if the tag length breaks the one-or-two-byte rule of its first byte, or if length
     * differs from data.length.
     */
    public byte[] rebuild() throws Exception {
        if ((tag[0] & 0x1F) == 0x1F && tag.length != 2) throw new Exception("Incorrect 2 bytes tag " + Hex.fromBytes(tag));
        if ((tag[0] & 0x1F) != 0x1F && tag.length != 1) throw new Exception("Incorrect 1 byte tag " + Hex.fromBytes(tag));

        byte[] bLength = lengthToBytes(length);

        if (data.length != length) throw new Exception("Incorrect length and data length");
        return Bytes.concat(tag, bLength, data);
    }

    /**
     * Lengths up to 0x7F fit one byte; larger ones get a prefix of 0x80 ORed with the byte count,
     * so 200 gives 81 C8, and values from 0x100 up use the bytes of Bytes.fromInt.
     */
    public static byte[] lengthToBytes(int length) {
        if (length > 0x7f) { //multi bytes len
            byte[] a_length = length < 0x100 ? new byte[]{(byte)length} : Bytes.fromInt(length);
            byte by_length_first = (byte)(a_length.length | 0x80);
            byte[] bLength = Bytes.concat(new byte[]{(byte)by_length_first}, a_length);
            return bLength;
        } else {
            byte[] bytes = Bytes.fromInt(length, 1);
            return bytes;
        }
    }

    public byte[] getBytesLength() {
        return Tlv.lengthToBytes(length);
    }

    public List<Tlv> getChildren() {
        return Tlv.parse(data);
    }

    public byte[] getData() {
        return data;
    }

    public int getLength() {
        return length;
    }

    public String getStringTag() {
        return Hex.fromBytes(tag);
    }

    public byte[] getTag() {
        return tag;
    }
}
