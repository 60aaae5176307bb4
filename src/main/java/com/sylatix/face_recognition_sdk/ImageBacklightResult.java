/*
 * Value object pairing a BacklightState with a probability. Its equals, hashCode and toString are
 * all based on value.
 */
package com.sylatix.face_recognition_sdk;

import o.zzfr;

public final class ImageBacklightResult {
    public final BacklightState state;
    public final double probability;

    /**
     * A null state is passed to zzfr.RemoteActionCompatParcelizer. The probability is stored as
     * given, with no range check.
     */
    public ImageBacklightResult(BacklightState state, double probability) {
        if (state == null) {
            zzfr.RemoteActionCompatParcelizer("state");
        }
        this.state = state;
        this.probability = probability;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ImageBacklightResult)) {
            return false;
        }
        ImageBacklightResult imageBacklightResult = (ImageBacklightResult) obj;
        BacklightState state = this.state;
        BacklightState otherState = imageBacklightResult.state;
        if (state == null ? otherState != null : !state.equals(otherState)) {
            return false;
        }
        // Double.compare makes NaN equal NaN and keeps 0.0 apart from -0.0. This matches
        // Double.hashCode below.
        return Double.compare(this.probability, imageBacklightResult.probability) == 0;
    }

    @Override
    public final int hashCode() {
        // state.hashCode() is called directly, so state must not be null here.
        return (this.state.hashCode() * 31) + Double.hashCode(this.probability);
    }

    public final BacklightState getState() {
        return this.state;
    }

    @Override
    public final String toString() {
        return "ImageBacklight(state=" + this.state + ", probability=" + this.probability + ")";
    }
}
