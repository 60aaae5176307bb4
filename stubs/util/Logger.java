/*
 * Stand-in for the Logomotion microSD SDK's logger (package util of that SDK, served by no registry): writes
 * to the Android log under the name it is made with.
 */
package util;

import android.util.Log;

public class Logger {
    private final String tag;

    public Logger(String name) {
        int dot = name.lastIndexOf('.');
        String simple = dot >= 0 ? name.substring(dot + 1) : name;
        this.tag = simple.length() > 23 ? simple.substring(0, 23) : simple;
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

    public void debug(String message) {
        Log.d(tag, message);
    }
}
