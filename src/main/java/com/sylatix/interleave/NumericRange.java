/*
 * Base for value ranges: stores minimum, maximum and bit width as final ints set at construction.
 */
package com.sylatix.interleave;

public abstract class NumericRange {
    public final int bitWidth;
    public final int maxValue;
    public final int minValue;

    public NumericRange(int minValue, int maxValue, int bitWidth) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.bitWidth = bitWidth;
    }
}
