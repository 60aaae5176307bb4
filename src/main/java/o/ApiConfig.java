package o;

import android.content.Context;

/**
 * Where the user-management actions are sent: the XMS server's transaction URL, ending in "/",
 * to which the action code is appended. It is the "SERVER_URL" setting (which XmsRequestManager
 * copies from WIFI_URL or GPRS_URL); {@link #load} reads it.
 */
public final class ApiConfig {
    public static String baseUrl = "";

    public ApiConfig() {
    }

    /** Reads the configured server URL from the point of sale's settings. */
    public static void load(Context context) {
        String url = new AppPreferences(context).prefs.getString("SERVER_URL", "");
        if (!url.isEmpty() && !url.endsWith("/")) {
            url = url + "/";
        }
        baseUrl = url;
    }
}
