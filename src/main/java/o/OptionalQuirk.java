/*
 * Camera quirk whose tint support defaults to false unless an implementer overrides it.
 */
package o;

import androidx.camera.core.impl.Quirk;

public interface OptionalQuirk extends Quirk {
    default boolean isTintSupported() {
        return false;
    }
}
