/*
 * Keeps one shared record of the app's label, version name and version code, filled on the first
 * getInstance call. The lock on getInstance keeps two first calls from racing.
 */
package o;

import android.content.Context;
import android.content.pm.PackageInfo;

/** The running app's name, version name and version code, read once from the package manager. */
public class AppInfo {
    private static AppInfo instance;
    public String name = "";
    public String version = "";
    public String build = "";

    public static synchronized AppInfo getInstance() {
        if (instance == null) {
            instance = new AppInfo();
            // The instance is stored before the lookup, so a failure is never retried: fields not
            // yet set stay empty strings.
            try {
                Context context = XipApp.getInstance();
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                instance.name = String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
                instance.version = info.versionName;
                instance.build = String.valueOf(info.versionCode);
            } catch (Exception e) {
                if (DebugConfig.logEnabled) {
                    e.printStackTrace();
                }
            }
        }
        return instance;
    }
}
