package o;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import org.keplerproject.luajava.LuaState;

/**
 * Argument and value helpers of the core Lua function group (the o.*Function classes LuaBindings
 * registers). Inside a Java function the Lua stack holds the function at index 1 and its arguments
 * from index 2 on; a missing or nil argument reads as "". Configuration values are the POS settings
 * (the "xippos" preferences); session values live for the process in XlaSession.
 */
final class LuaArgs {

    private LuaArgs() {
    }

    /** The n-th Lua argument (1 = first) as text, "" when missing or nil. */
    static String text(LuaState L, int n) {
        String value = L.toString(n + 1);
        return value == null ? "" : value;
    }

    /** The n-th Lua argument as an integer, fallback when it is missing or not a number. */
    static int number(LuaState L, int n, int fallback) {
        if (L.isNumber(n + 1)) {
            return L.toInteger(n + 1);
        }
        try {
            return Integer.parseInt(text(L, n).trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** How many arguments the call has. */
    static int count(LuaState L) {
        return Math.max(0, L.getTop() - 1);
    }

    static SharedPreferences settings(Context context) {
        return new AppPreferences(context).prefs;
    }

    /** The activity of the XLA host the functions were registered for, or of the POS session. */
    static Activity activity(XlaController host) {
        if (host != null && host.getActivityBridge() != null) {
            return host.getActivityBridge().activity;
        }
        ActivityBridge bridge = PosSession.getInstance().activityBridge;
        return bridge == null ? null : bridge.activity;
    }
}
