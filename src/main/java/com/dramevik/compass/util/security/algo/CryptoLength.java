package com.dramevik.compass.util.security.algo;

public enum CryptoLength {

    // 128-bit series
    Bit128(128),

    // 256-bit series
    Bit256(256),

    // 512-bit series
    Bit512(512),

    // 1024-bit series
    Bit1024(1024),

    // 2048-bit series
    Bit2048(2048),

    // Bytes16
    Bytes16(128),

    // Bytes32
    Bytes32(256),

    // Bytes64
    Bytes64(512),

    // Bytes128
    Bytes128(1024),

    // Bytes256
    Bytes256(2048);

    private int bits;

    CryptoLength(int bits) {
        this.bits = bits;
    }

    public final int toBit() {
        return bits;
    }

    public final int toBytes() {
        return this.bits/8;
    }
}
