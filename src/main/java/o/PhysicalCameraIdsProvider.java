/*
 * Delegate that reads physical camera ids from the characteristics and returns an empty set
 * whenever that lookup throws any exception.
 */
package o;

import android.hardware.camera2.CameraCharacteristics;

import java.util.Collections;
import java.util.Set;

class PhysicalCameraIdsProvider extends BaseCharacteristicsDelegate {
    PhysicalCameraIdsProvider(CameraCharacteristics cameraCharacteristics) {
        super(cameraCharacteristics);
    }

    @Override
    public Set<String> getPhysicalCameraIds() {
        try {
            return characteristics.getPhysicalCameraIds();
        } catch (Exception e) {
            // Collections.emptySet is immutable, so callers must not try to add ids to this
            // result.
            return Collections.emptySet();
        }
    }
}
