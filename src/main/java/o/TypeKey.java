/*
 * Wraps a zzns value as a shouldJumpElevationState whose equality and hash come from that value.
 * ReaderException merges two keys into a new one through valueOf.RemoteActionCompatParcelizer, or
 * returns this when the other is null. values returns this only when the other key is equal.
 */
package o;

public final class TypeKey extends shouldJumpElevationState {
    final zzns annotations;

    public TypeKey(zzns annotations) {
        zzfr.HWType(annotations, "");
        this.annotations = annotations;
    }

    public final shouldJumpElevationState ReaderException(shouldJumpElevationState other) {
        shouldJumpElevationState shouldjumpelevationstate;
        // The argument must be a TypeKey or null, or the cast throws ClassCastException. A null
        // argument returns this unchanged.
        TypeKey typeKey = (TypeKey) other;
        zzns current = this.annotations;
        if (typeKey == null) {
            shouldjumpelevationstate = this;
        } else {
            // The merge keeps this key's value first and the other key's value second, and builds
            // a new key rather than changing either input.
            shouldjumpelevationstate = new TypeKey(valueOf.RemoteActionCompatParcelizer(current, typeKey.annotations));
        }
        return shouldjumpelevationstate;
    }

    public final shouldJumpElevationState values(shouldJumpElevationState other) {
        boolean same;
        TypeKey typeKey = (TypeKey) other;
        if (typeKey == null) {
            same = false;
        } else if (typeKey.equals(this)) {
            same = true;
        } else {
            same = false;
        }
        // The result is this for an equal non-null key, and null for an unequal key or a null
        // argument.
        shouldJumpElevationState shouldjumpelevationstate = null;
        if (same) {
            shouldjumpelevationstate = this;
        }
        if (shouldjumpelevationstate != null) {
            return this;
        }
        return null;
    }

    public final zzhu<? extends TypeKey> RemoteActionCompatParcelizer() {
        // Always passes TypeKey.class, whatever the instance.
        return zzfw.RemoteActionCompatParcelizer(TypeKey.class);
    }

    public final boolean equals(Object obj) {
        if (obj instanceof TypeKey) {
            zzns otherAnnotations = ((TypeKey) obj).annotations;
            zzns current = this.annotations;
            // Two keys with null wrapped values count as equal; otherwise the other key's value is
            // compared to this one with its own equals.
            if (otherAnnotations == null) {
                if (current == null) {
                    return true;
                }
            } else if (otherAnnotations.equals(current)) {
                return true;
            }
        }
        return false;
    }

    public final int hashCode() {
        return this.annotations.hashCode();
    }
}
