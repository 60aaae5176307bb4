/*
 * Immutable value pairing a camera state type with an optional error, giving it value-based
 * equality, hashing and text. The type is checked for null at construction; the error may be null,
 * and equals and hashCode handle that case.
 */
package o;

import androidx.camera.core.CameraState;

public final class AutoValueCameraState extends CameraState {
    private final Type type;
    @Override
    public final CameraState.Type getType() {
        return this.type;
    }
    private final StateError error;
    @Override
    public final CameraState.StateError getError() {
        return this.error;
    }

    /**
     * Rejects a null type up front so equals and hashCode can dereference it without further
     * checks.
     */
    public AutoValueCameraState(CameraState.Type type, CameraState.StateError error) {
        if(type == null) {
            throw new NullPointerException("Null type");
        }
        this.type = type;
        this.error = error;

    }

    @Override()
    public final String toString() {
        return (((("CameraState{type=" + this.type) + ", ") + ("error=" + this.error)) + "}");
    }

    @Override()
    public final boolean equals(Object o) {
        if(o == this) {
            return true;
        }
        if(!(o instanceof CameraState)) {
            return false;
        }
        CameraState that = (CameraState)o;
        // Matches any CameraState through its getters, not only this class; a null error equals
        // only a null error.
        return (this.type.equals(that.getType()) && ((this.error == null)?(that.getError() == null):this.error.equals(that.getError())));
    }

    @Override()
    public final int hashCode() {
        int h = 1;
        // Multiply-then-xor mixing; a null error adds 0, so hash equals (1000003 ^ typeHash) *
        // 1000003.
        h *= 1000003;
        h ^= this.type.hashCode();
        h *= 1000003;
        h ^= ((this.error == null)?0:this.error.hashCode());
        return h;
    }



}
