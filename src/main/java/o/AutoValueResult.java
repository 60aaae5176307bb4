/*
 * Immutable value pairing an int result code with a required Surface, exposed through the two
 * accessors of its abstract parent. The constructor rejects a null surface, so the other methods
 * use it without null checks.
 */
package o;

import android.view.Surface;

final class AutoValueResult extends setWindowCallback.HWType {
    private final int resultCode;
    @Override
    public final int HWType() {
        return this.resultCode;
    }
    private final Surface surface;
    @Override
    public final Surface ReaderException() {
        return this.surface;
    }

    /**
     * The result code is stored before the surface check, but a null surface still aborts
     * construction.
     */
    AutoValueResult(int resultCode, Surface surface) {
        this.resultCode = resultCode;
        if(surface == null) {
            throw new NullPointerException("Null surface");
        }
        this.surface = surface;

    }

    @Override()
    public final String toString() {
        return (((("Result{resultCode=" + this.resultCode) + ", ") + ("surface=" + this.surface)) + "}");
    }

    @Override()
    public final boolean equals(Object o) {
        if(o == this) {
            return true;
        }
        // Accepts any implementation of the parent type, comparing through its accessors, so equal
        // values from other subclasses match.
        if(!(o instanceof setWindowCallback.HWType)) {
            return false;
        }
        setWindowCallback.HWType that = (setWindowCallback.HWType)o;
        return (this.resultCode == that.HWType() && this.surface.equals(that.ReaderException()));
    }

    @Override()
    public final int hashCode() {
        int h = 1;
        h *= 1000003;
        // The int code is mixed in directly; e.g. code 0 leaves h at 1000003.
        h ^= this.resultCode;
        h *= 1000003;
        h ^= this.surface.hashCode();
        return h;
    }



}
