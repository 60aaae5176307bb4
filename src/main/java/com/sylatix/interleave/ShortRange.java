/*
 * Shared NumericRange spanning the signed 16-bit integer values. Every ShortRange counts as equal
 * and the hash is a fixed constant, so separately built instances act as the same key.
 */
package com.sylatix.interleave;

public final class ShortRange extends NumericRange {
    public static final ShortRange INSTANCE = new ShortRange();

    public ShortRange() {
        super(-32768, 32767, 16);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            return obj instanceof ShortRange;
        }
        else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        return -199096218;
    }

    @Override
    public final String toString() {
        return "ShortRange";
    }
}
