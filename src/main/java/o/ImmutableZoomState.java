/*
 * Holds four camera zoom values (zoom ratio, maximum, minimum and linear zoom) that are fixed at
 * construction and exposed through the androidx ImmutableZoomState getters. equals accepts any
 * instance of that base type and compares all four values through its getters using
 * Float.floatToIntBits, so NaN equals NaN while 0.0f and -0.0f differ. hashCode mixes the same bit
 * patterns, so objects that are equal here also hash equal.
 */
package o;

public final class ImmutableZoomState extends androidx.camera.core.internal.ImmutableZoomState {
    private final float linearZoom;
    private final float maxZoomRatio;
    private final float minZoomRatio;
    private final float zoomRatio;

    /**
     * Arguments arrive in the order ratio, maximum, minimum, linear, which differs from the order
     * the fields are declared; nothing checks that minimum ≤ ratio ≤ maximum.
     */
    public ImmutableZoomState(float f, float f2, float f3, float f4) {
        this.zoomRatio = f;
        this.maxZoomRatio = f2;
        this.minZoomRatio = f3;
        this.linearZoom = f4;
    }

    // zoom ratio
    @Override
    public final float getZoomRatio() {
        return this.zoomRatio;
    }

    // maximum zoom ratio
    @Override
    public final float getMaxZoomRatio() {
        return this.maxZoomRatio;
    }

    // minimum zoom ratio
    @Override
    public final float getMinZoomRatio() {
        return this.minZoomRatio;
    }

    // linear zoom
    @Override
    public final float getLinearZoom() {
        return this.linearZoom;
    }

    /**
     * For ratio 2, maximum 8, minimum 1 and linear 0.5 this yields
     * "ImmutableZoomState{zoomRatio=2.0, maxZoomRatio=8.0, minZoomRatio=1.0, linearZoom=0.5}".
     */
    @Override
    public final String toString() {
        float f = this.zoomRatio;
        float f2 = this.maxZoomRatio;
        float f3 = this.minZoomRatio;
        float f4 = this.linearZoom;
        StringBuilder stringBuilder = new StringBuilder("ImmutableZoomState{zoomRatio=");
        stringBuilder.append(f);
        stringBuilder.append(", maxZoomRatio=");
        stringBuilder.append(f2);
        stringBuilder.append(", minZoomRatio=");
        stringBuilder.append(f3);
        stringBuilder.append(", linearZoom=");
        stringBuilder.append(f4);
        stringBuilder.append("}");
        return stringBuilder.toString();
    }

    @Override
    public final boolean equals(Object obj) {
        boolean z = true;
        if (obj == this) {
            return true;
        }
        if (obj instanceof androidx.camera.core.internal.ImmutableZoomState) {
            androidx.camera.core.internal.ImmutableZoomState other = (androidx.camera.core.internal.ImmutableZoomState) obj;
            // A single differing bit pattern in any of the four values makes the objects unequal.
            if (Float.floatToIntBits(this.zoomRatio) != Float.floatToIntBits(other.getZoomRatio()) || Float.floatToIntBits(this.maxZoomRatio) != Float.floatToIntBits(other.getMaxZoomRatio()) || Float.floatToIntBits(this.minZoomRatio) != Float.floatToIntBits(other.getMinZoomRatio()) || Float.floatToIntBits(this.linearZoom) != Float.floatToIntBits(other.getLinearZoom())) {
                z = false;
            }
            return z;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each step XORs in the next value's bits and multiplies by 1000003; int overflow wraps
        // silently, which only scrambles the result further.
        return ((((((Float.floatToIntBits(this.zoomRatio) ^ 1000003) * 1000003) ^ Float.floatToIntBits(this.maxZoomRatio)) * 1000003) ^ Float.floatToIntBits(this.minZoomRatio)) * 1000003) ^ Float.floatToIntBits(this.linearZoom);
    }
}
