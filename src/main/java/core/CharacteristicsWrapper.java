/*
 * Wraps CameraCharacteristics for CharacteristicsAccess.Impl, passing get straight through to the
 * wrapped object and reporting no physical camera ids.
 */
package core;

import android.hardware.camera2.CameraCharacteristics;

import java.util.Collections;
import java.util.Set;

class CharacteristicsWrapper implements CharacteristicsAccess.Impl {
    protected final CameraCharacteristics characteristics;

    CharacteristicsWrapper(CameraCharacteristics cameraCharacteristics) {
        this.characteristics = cameraCharacteristics;
    }

    @Override
    public <T> T get(CameraCharacteristics.Key<T> key) {
        return this.characteristics.get(key);
    }

    @Override
    public Set<String> getPhysicalIds() {
        // Collections.emptySet is immutable, so callers must not add to the returned set.
        return Collections.emptySet();
    }

    @Override
    public CameraCharacteristics unwrap() {
        return this.characteristics;
    }
}
