package core;

import android.app.Activity;

import common.PackageInfoForHandler;

import java.io.File;

/** The loaded XLA's package record of the home screens, and the factory reset their idle tasks ask for. */
public final class XlaSessionManager {
    private static PackageInfoForHandler session = new PackageInfoForHandler();

    private XlaSessionManager() {
    }

    public static synchronized PackageInfoForHandler getSession() {
        return session;
    }

    public static synchronized void setSession(PackageInfoForHandler value) {
        session = value;
    }

    /**
     * FACTORYRESET: the point of sale's settings and its installed XLAs are removed and the engine's
     * cache cleared, so the next start activates the device again.
     */
    public static void factoryReset(Activity activity) {
        new o.AppPreferences(activity).prefs.edit().clear().apply();
        File[] xlas = new File(activity.getFilesDir(), "xlas").listFiles();
        if (xlas != null) {
            for (File xla : xlas) {
                xla.delete();
            }
        }
        o.XlaSession.xlaCache.clear();
        o.XlaSession.reset();
        session = new PackageInfoForHandler();
    }
}
