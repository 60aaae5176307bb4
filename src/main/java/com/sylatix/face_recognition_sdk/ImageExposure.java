/*
 * Immutable value pairing an exposure verdict label with two percentages, with value-based
 * equality, hashing and a readable string form.
 */
package com.sylatix.face_recognition_sdk;

public final class ImageExposure {
    public final LabeledIndex state;
    public final float percentLow;
    public final float percentHigh;

    public ImageExposure(LabeledIndex state, float percentLow, float percentHigh) {
        this.state = state;
        this.percentLow = percentLow;
        this.percentHigh = percentHigh;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ImageExposure)) {
            return false;
        }
        ImageExposure imageExposure = (ImageExposure) obj;
        // Float.compare treats NaN as equal to itself and tells 0.0 from -0.0, which matches
        // Float.hashCode, so equal objects hash alike.
        return (this.state == null ? imageExposure.state == null : this.state.equals(imageExposure.state)) && Float.compare(this.percentLow, imageExposure.percentLow) == 0 && Float.compare(this.percentHigh, imageExposure.percentHigh) == 0;
    }

    @Override
    public final int hashCode() {
        // Combines the three fields with the usual multiply-by-31 scheme; state must be non-null
        // here.
        return (((this.state.hashCode() * 31) + Float.hashCode(this.percentLow)) * 31) + Float.hashCode(this.percentHigh);
    }

    public final LabeledIndex getState() {
        return this.state;
    }

    @Override
    public final String toString() {
        return "ImageExposure(state=" + this.state + ", percentLow=" + this.percentLow + ", percentHigh=" + this.percentHigh + ")";
    }
}
