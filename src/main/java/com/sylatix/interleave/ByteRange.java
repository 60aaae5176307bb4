/*
 * Describes the signed 8-bit range, -128 to 127 over 8 bits; equality is by class alone, so every
 * ByteRange equals every other and all share one fixed hash code.
 */
package com.sylatix.interleave;

public final class ByteRange extends NumericRange {
    public static final ByteRange INSTANCE = new ByteRange();

    public ByteRange() {
        super(-128, 127, 8);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return other instanceof ByteRange;
    }

    @Override
    public final int hashCode() {
        return 927799856;
    }

    @Override
    public final String toString() {
        return "ByteRange";
    }
}
