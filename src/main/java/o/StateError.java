/*
 * Immutable camera error value holding a code and an optional cause, with equality and hashing
 * based on both.
 */
package o;

import androidx.camera.core.CameraState;

public final class StateError extends CameraState.StateError {
    private final int code;
    private final Throwable cause;

    public StateError(int code, Throwable cause) {
        this.code = code;
        // cause may be null; equals, hashCode and toString each handle that case.
        this.cause = cause;
    }

    @Override
    public final int getCode() {
        return this.code;
    }

    @Override
    public final Throwable getCause() {
        return this.cause;
    }

    @Override
    public final String toString() {
        // A null cause prints as null through string concatenation.
        return "StateError{code=" + this.code + ", cause=" + this.cause + "}";
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Any CameraState.StateError with the same code and cause compares equal, not only another
        // StateError, so the check is on the base type.
        if (!(obj instanceof CameraState.StateError)) {
            return false;
        }
        CameraState.StateError stateError = (CameraState.StateError) obj;
        // Causes are compared with equals, and a null cause matches only another null cause.
        return this.code == stateError.getCode() && (this.cause == null ? stateError.getCause() == null : this.cause.equals(stateError.getCause()));
    }

    @Override
    public final int hashCode() {
        int i;
        int i2 = this.code;
        if (this.cause == null) {
            i = 0;
        } else {
            i = this.cause.hashCode();
        }
        // Mixes the code with the multiplier in int arithmetic, which may wrap, then XORs in the
        // cause hash (0 when null), so objects equal by code and cause get equal hashes.
        return i ^ ((i2 ^ 1000003) * 1000003);
    }
}
