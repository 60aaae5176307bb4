/*
 * Marks a camera quirk and reports whether the running device matches one of two fixed brand and
 * model pairs.
 */
package o;

import androidx.camera.core.impl.Quirk;
import android.os.Build;

public class DeviceWorkarounds implements Quirk {

    public static boolean needsWorkaround() {
        // Brand and model must both match, compared ignoring case.
        boolean positivo = "positivo".equalsIgnoreCase(Build.BRAND)
                && "twist 2 pro".equalsIgnoreCase(Build.MODEL);

        boolean itel = "itel".equalsIgnoreCase(Build.BRAND)
                && "itel w6004".equalsIgnoreCase(Build.MODEL);

        return positivo || itel;
    }

}
