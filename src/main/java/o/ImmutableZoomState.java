package o;

public final class ImmutableZoomState extends drawVerticalDivider {
    private final float linearZoom;
    private final float maxZoomRatio;
    private final float minZoomRatio;
    private final float zoomRatio;

    public ImmutableZoomState(float f, float f2, float f3, float f4) {
        this.zoomRatio = f;
        this.maxZoomRatio = f2;
        this.minZoomRatio = f3;
        this.linearZoom = f4;
    }

    // zoom ratio
    @Override
    public final float valueOf() {
        return this.zoomRatio;
    }

    // maximum zoom ratio
    @Override
    public final float ReaderException() {
        return this.maxZoomRatio;
    }

    // minimum zoom ratio
    @Override
    public final float values() {
        return this.minZoomRatio;
    }

    // linear zoom
    @Override
    public final float HWType() {
        return this.linearZoom;
    }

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
        if (obj instanceof drawVerticalDivider) {
            drawVerticalDivider other = (drawVerticalDivider) obj;
            if (Float.floatToIntBits(this.zoomRatio) != Float.floatToIntBits(other.valueOf()) || Float.floatToIntBits(this.maxZoomRatio) != Float.floatToIntBits(other.ReaderException()) || Float.floatToIntBits(this.minZoomRatio) != Float.floatToIntBits(other.values()) || Float.floatToIntBits(this.linearZoom) != Float.floatToIntBits(other.HWType())) {
                z = false;
            }
            return z;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return ((((((Float.floatToIntBits(this.zoomRatio) ^ 1000003) * 1000003) ^ Float.floatToIntBits(this.maxZoomRatio)) * 1000003) ^ Float.floatToIntBits(this.minZoomRatio)) * 1000003) ^ Float.floatToIntBits(this.linearZoom);
    }
}
