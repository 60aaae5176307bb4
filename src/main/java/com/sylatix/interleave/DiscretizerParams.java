/*
 * Immutable value holder pairing a min and max bound with a NumericRange, with equality, hashing
 * and text all built from the three fields.
 */
package com.sylatix.interleave;

import o.NullChecks;

public final class DiscretizerParams {
    public final NumericRange discretizerRange;
    public final double max;
    public final double min;

    public DiscretizerParams(double min, double max, NumericRange discretizerRange) {
        // A null range is rejected at construction, which lets hashCode call
        // discretizerRange.hashCode without its own null check.
        if (discretizerRange == null) {
            NullChecks.throwNullParameter("discretizerRange");
        }
        this.min = min;
        this.max = max;
        this.discretizerRange = discretizerRange;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DiscretizerParams)) {
            return false;
        }
        DiscretizerParams params = (DiscretizerParams) other;
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==.
        // This keeps equals consistent with Double.hashCode.
        if (Double.compare(this.min, params.min) != 0 || Double.compare(this.max, params.max) != 0 || (this.discretizerRange == null ? params.discretizerRange != null : !this.discretizerRange.equals(params.discretizerRange))) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int minHash = Double.hashCode(this.min);
        int maxHash = Double.hashCode(this.max);
        // Expands to 961 * minHash + 31 * maxHash + rangeHash, so min and max carry different
        // weights and their order affects the hash.
        return this.discretizerRange.hashCode() + (maxHash + minHash * 31) * 31;
    }

    @Override
    public final String toString() {
        return "DiscretizerParams(min=" + this.min + ", max=" + this.max + ", discretizerRange=" + this.discretizerRange + ")";
    }
}
