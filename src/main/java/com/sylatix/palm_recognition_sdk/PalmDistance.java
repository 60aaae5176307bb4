/*
 * Immutable value holding a palm's x and y position, its radius and its PalmState, with equality,
 * hashing and text form based on those four fields.
 */
package com.sylatix.palm_recognition_sdk;

import o.Preconditions;

/**
 * Position and radius of a detected palm together with its state.
 */

public final class PalmDistance {
    public final int x;
    public final int y;
    public final float radius;
    public final PalmState state;

    public PalmDistance(int x, int y, float radius, PalmState palmState) {
        if (palmState == null) {
            // A null state is passed to throwNullParameter before any field is assigned.
            Preconditions.throwNullParameter("state");
        }
        this.x = x;
        this.y = y;
        this.radius = radius;
        this.state = palmState;
    }

    @Override
    public final String toString() {
        int i = this.x;
        int i2 = this.y;
        float f = this.radius;
        PalmState palmState = this.state;
        return "PalmDistance(x=" + i + ", y=" + i2 + ", radius=" + f + ", state=" + palmState + ")";
    }

    @Override
    public final int hashCode() {
        int hashCode = Integer.hashCode(this.x);
        int hashCode2 = Integer.hashCode(this.y);
        int hashCode3 = Float.hashCode(this.radius);
        // Combines the fields in the usual chain of 31 multipliers: ((x*31 + y)*31 +
        // hash(radius))*31 + hash(state). For x=1, y=2, radius 0.0 (hash 0) and a state whose hash
        // is 0, the result is 31713.
        return this.state.hashCode() + (hashCode3 + (hashCode2 + hashCode * 31) * 31) * 31;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PalmDistance)) {
            return false;
        }
        PalmDistance other = (PalmDistance) obj;
        if (this.x != other.x) {
            return false;
        }
        if (this.y != other.y) {
            return false;
        }
        // Float.compare treats NaN as equal to itself and tells 0.0 apart from -0.0, which matches
        // Float.hashCode, so equal objects hash alike.
        if (Float.compare(this.radius, other.radius) != 0) {
            return false;
        }
        PalmState palmState = this.state;
        PalmState palmState2 = other.state;
        if (palmState != null ? !palmState.equals(palmState2) : palmState2 != null) {
            return false;
        }
        return true;
    }
}
