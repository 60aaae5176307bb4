package com.dramevik.compass.sdk.data;

import com.dramevik.compass.util.convertor.Hex;

import java.util.zip.CRC32;

/**
 * Biometric hash with its type and the index of the related template, if any
 */
public class BiometricHash {
    private byte[] hash;
    private int type;
    private int index;

    /**
     * @param index of the related template if any
     */
    public BiometricHash(byte[] hash, int type, int index) {
        // Index -1 means no related template; see the two-argument constructor.
        this.hash = hash;
        this.type = type;
        this.index = index;
    }

    /**
     * Calculate CRC32 corresponding to given hash
     * @param hash biometric hash
     * @return CRC32 bytes value
     */
    public static byte[] calculateCRC(byte[] hash) {
        // A null hash makes CRC32.update throw NullPointerException.
        CRC32 crc32 = new CRC32();
        crc32.update(hash);
        // The CRC is printed as 8 upper-case hex digits and converted back, giving 4 big-endian
        // bytes. For example, 0x1A2B gives 00 00 1A 2B.
        return Hex.toBytes(String.format("%08X", crc32.getValue()));
    }

    public byte[] getHash() {
        return hash;
    }
    
    /**
     * @return the hash length, 0 if there is no hash
     */
    public int getHashLength() {
        if (hash != null) {
        	return hash.length;
        }else {
        	return 0;
        }
    }


    public int getType() {
        return type;
    }

    public int getIndex() {
        return index;
    }

    public BiometricHash(byte[] hash, int type) {
        this.hash = hash;
        this.type = type;
        this.index = -1;
    }

}
