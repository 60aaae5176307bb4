/*
 * Wraps any non-null object as a camera Identifier, with equality and hashing based on the wrapped
 * value.
 */
package o;

import androidx.camera.core.impl.Identifier;

final class SimpleIdentifier extends Identifier {
    private final Object value;

    SimpleIdentifier(Object obj) {
        if (obj != null) {
            this.value = obj;
            return;
        }
        throw new NullPointerException("Null value");
    }

    @Override
    public final Object getValue() {
        return this.value;
    }

    @Override
    public final String toString() {
        String valueOf = String.valueOf(this.value);
        // The 24 extra characters cover the 18 fixed characters of "Identifier{value=" and "}", so
        // the builder never has to grow.
        StringBuilder sb = new StringBuilder(valueOf.length() + 24);
        sb.append("Identifier{value=");
        sb.append(valueOf);
        sb.append("}");
        return sb.toString();
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Equal to any Identifier, not only this class, whose getValue equals the wrapped value.
        if (obj instanceof Identifier) {
            return this.value.equals(((Identifier) obj).getValue());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The XOR mixes a constant into the value's hash, and equal values still give equal
        // hashes, as equals requires.
        return this.value.hashCode() ^ 1000003;
    }
}
