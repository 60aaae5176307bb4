/*
 * Camera quirk marker whose static check reports whether a device's characteristics declare the
 * LEGACY hardware level.
 */
package app;

import androidx.camera.camera2.internal.compat.CameraCharacteristicsCompat;
import androidx.camera.core.impl.Quirk;
import android.hardware.camera2.CameraCharacteristics;

public class LegacyCameraQuirk implements Quirk {
    // Hardware level 2 is the LEGACY level.
    public static boolean isLegacyDevice(CameraCharacteristicsCompat characteristics) {
        Number number = (Integer) characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
        // An absent level comes back null and yields false instead of throwing.
        return number != null && number.intValue() == 2;
    }
}
