/*
 * Camera quirk that applies when the device's Build.MODEL, upper-cased, is in the MODELS set.
 */
package o;

import androidx.camera.core.impl.Quirk;
import android.os.Build;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class ModelQuirk implements Quirk {
    private static final Set<String> MODELS = new HashSet(Arrays.asList(new String[]{"", "MOTOG3"}));

    public static boolean isAffected() {
        // Locale.US keeps upper-casing independent of the user's locale; under Turkish rules, for
        // example, "i" would become a dotted capital and fail the lookup.
        return MODELS.contains(Build.MODEL.toUpperCase(Locale.US));
    }
}
