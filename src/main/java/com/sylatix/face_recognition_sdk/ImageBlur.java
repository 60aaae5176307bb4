/*
 * Value object pairing a BlurState with a numeric blur level, with equality, hashing and text
 * built from both fields.
 */
package com.sylatix.face_recognition_sdk;

import java.util.Objects;

public final class ImageBlur {

    public final BlurState state;
    public final double blurLevel;

    public ImageBlur(BlurState state, double blurLevel) {
        this.state = state;
        this.blurLevel = blurLevel;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ImageBlur)) {
            return false;
        }
        ImageBlur imageBlur = (ImageBlur) other;
        if (!Objects.equals(this.state, imageBlur.state)) {
            return false;
        }
        // Double.compare treats NaN as equal to NaN and tells 0.0 from -0.0, which keeps equals
        // consistent with Double.hashCode below.
        return Double.compare(this.blurLevel, imageBlur.blurLevel) == 0;
    }

    @Override
    public final int hashCode() {
        int hashCode = this.state.hashCode();
        return (hashCode * 31) + Double.hashCode(this.blurLevel);
    }

    public final BlurState getState() {
        return this.state;
    }

    @Override
    public final String toString() {
        return "ImageBlur(state=" + this.state + ", blurLevel=" + this.blurLevel + ')';
    }
}
