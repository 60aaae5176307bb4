/*
 * Reports whether the current device matches one brand and model pair.
 */
package o;

import androidx.camera.core.impl.Quirk;
import android.os.Build;

public class RedmiDeviceCheck implements Quirk {
    public static boolean isRedmi6A() {
        // Brand and model are both compared ignoring case, and both must match.
        return ((("Xiaomi".equalsIgnoreCase(Build.BRAND)) && ("Redmi 6A".equalsIgnoreCase(Build.MODEL))));
    }
}
