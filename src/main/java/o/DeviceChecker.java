package o;

import androidx.camera.core.impl.Quirk;
import android.os.Build;

import java.util.Arrays;
import java.util.List;

/**
 * Check if the device model is in the exclude list.
 */
public class DeviceChecker implements Quirk {

    private static final List<String> UNSUPPORTED_MODELS = Arrays.asList(
            "SM-N9208", "SM-G920V");

    public static boolean isExcludedModel() {
        // Build.MODEL is upper-cased in the default locale and then matched exactly, so entries
        // must be upper case.
        return UNSUPPORTED_MODELS.contains(Build.MODEL.toUpperCase());
    }
}
