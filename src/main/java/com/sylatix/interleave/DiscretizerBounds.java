/*
 * Immutable holder that pairs caller-given lower and upper bounds with the min and max values
 * copied from a NumericRange at construction. Because those are primitive copies, later changes to
 * the range object do not show up here.
 */
package com.sylatix.interleave;

import o.NullChecks;

public final class DiscretizerBounds {
    public final double lowerBound;
    public final double upperBound;
    public final double rangeMin;
    public final double rangeMax;

    public DiscretizerBounds(double lowerBound, double upperBound, NumericRange discretizerRange) {
        if (discretizerRange == null) {
            NullChecks.parameterIsNull("discretizerRange");
        }
        this.lowerBound = lowerBound;
        this.upperBound = upperBound;
        this.rangeMin = discretizerRange.minValue;
        this.rangeMax = discretizerRange.maxValue;
    }
}
