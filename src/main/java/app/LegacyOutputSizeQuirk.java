/*
 * Camera quirk that reads the stream configuration map from a device's characteristics when it is
 * constructed, and offers a static check for the LEGACY hardware level.
 */
package app;

import androidx.camera.camera2.internal.compat.StreamConfigurationMapCompat;
import androidx.camera.camera2.internal.compat.CameraCharacteristicsCompat;
import androidx.camera.core.impl.Quirk;
import android.hardware.camera2.CameraCharacteristics;
import android.util.Size;

import java.util.List;

public class LegacyOutputSizeQuirk implements Quirk {
    private final StreamConfigurationMapCompat streamConfigMap;
    private List<Size> sizes = null;

    // Hardware level 2 is the LEGACY level.
    public static boolean isLegacyDevice(CameraCharacteristicsCompat characteristics) {
        Number number = (Integer) characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
        // A missing hardware level gives null, which returns false.
        return number != null && number.intValue() == 2;
    }

    public LegacyOutputSizeQuirk(CameraCharacteristicsCompat characteristics) {
        // The map is read once here and held in a final field for the life of the object.
        this.streamConfigMap = characteristics.getStreamConfigurationMapCompat();
    }
}
