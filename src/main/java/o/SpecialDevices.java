/*
 * A camera Quirk that reports whether the running device's Build.DEVICE, lowercased with
 * Locale.US, is one of three fixed names.
 */
package o;

import androidx.camera.core.impl.Quirk;
import android.os.Build;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public final class SpecialDevices implements Quirk {
    private static final Set<String> DEVICE_NAMES = new HashSet<>(Arrays.asList(
            "heroqltevzw", "heroqltetmo", "k61v1_basic_ref"));

    public static boolean isSpecialDevice() {
        return DEVICE_NAMES.contains(Build.DEVICE.toLowerCase(Locale.US));
    }
}
