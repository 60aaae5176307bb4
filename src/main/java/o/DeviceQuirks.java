/*
 * Marks a device quirk that applies to a fixed set of manufacturer and model pairs. isWhitelisted
 * compares the running device's Build values against that set.
 */
package o;

import androidx.camera.core.impl.Quirk;
import android.os.Build;
import android.util.Pair;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class DeviceQuirks implements Quirk {
    /**
     * Filled once by the static initializer; every entry is lowercased so lookups ignore case.
     */
    private static final Set<Pair<String, String>> WHITELIST = new HashSet<>();

    private static void addEntry(String str, String str2) {
        WHITELIST.add(new Pair<>(str.toLowerCase(Locale.US), str2.toLowerCase(Locale.US)));
    }

    public static boolean isWhitelisted() {
        // Locale.US keeps the lowercasing independent of the device's default locale.
        return WHITELIST.contains(new Pair<>(Build.MANUFACTURER.toLowerCase(Locale.US), Build.MODEL.toLowerCase(Locale.US)));
    }

    static {
        addEntry("sprd", "lemp");
        // Stored lowercased, so a model reported as dm20c or DM20C both match.
        addEntry("sprd", "DM20C");
    }
}
