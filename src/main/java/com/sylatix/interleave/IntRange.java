/*
 * Describes the full signed 32-bit int range, Integer.MIN_VALUE to Integer.MAX_VALUE over 32 bits;
 * any two IntRange objects are equal and return the same constant hash code.
 */
package com.sylatix.interleave;

public final class IntRange extends NumericRange {
    public static final IntRange INSTANCE = new IntRange();

    public IntRange() {
        super(Integer.MIN_VALUE, Integer.MAX_VALUE, 32);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return other instanceof IntRange;
    }

    @Override
    public final int hashCode() {
        return -1152257517;
    }

    @Override
    public final String toString() {
        return "IntRange";
    }
}
