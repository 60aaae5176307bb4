/*
 * A camera Quirk with static helpers: shouldSkipCheck always returns false, and getVersionCode
 * returns the constant 2.
 */
package o;

import androidx.camera.core.impl.Quirk;
import java.util.Arrays;

public class DeviceQuirkProfile implements Quirk {

    private static final int VERSION_CODE = 2;

    static {
        // The list is built but not kept.
        Arrays.asList("NEXUS 4");
    }

    public static boolean shouldSkipCheck() {
        return false;
    }

    public static int getVersionCode() {
        return VERSION_CODE;
    }
}
