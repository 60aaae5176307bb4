/*
 * Stand-in for the Logomotion microSD SDK's logger (package util as the SDK's LGMAndroidPlatform imports it; served
 * by no registry): writes to Android's log under the given name.
 */
package util;

import android.util.Log;

public final class Logger {

    private final String tag;

    public Logger(String tag) {
        this.tag = tag;
    }

    public void info(String message) {
        Log.i(tag, message);
    }

    public void warn(String message) {
        Log.w(tag, message);
    }

    public void error(String message) {
        Log.e(tag, message);
    }
}
