/*
 * Camera quirk whose static check is true only for one exact manufacturer and model pair, compared
 * case-insensitively against the Build fields.
 */
package o;

import androidx.camera.core.impl.Quirk;
import android.os.Build;

public class XiaomiDeviceChecker implements Quirk {
    public static boolean isTargetDevice() {
        return "XIAOMI".equalsIgnoreCase(Build.MANUFACTURER) && "M2101K7AG".equalsIgnoreCase(Build.MODEL);
    }
}
