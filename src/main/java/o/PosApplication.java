package o;

import android.os.Build;

/** The point of sale's Application under the name the XLA engine uses (see o.XipApp). */
public class PosApplication extends AppConfiguration {
    /** True once an XLA has been made ready to run its scripts. */
    public static boolean xlaReady;
    /** True while the XLA of the host has run its start-up script. */
    private static boolean xlaStarted;
    /** The Lua callback that receives the XMS results which name none. */
    public String callbackId;

    public static PosApplication getInstance() {
        return (PosApplication) XipApp.getInstance();
    }

    public static boolean isXlaStarted() {
        return xlaStarted;
    }

    public static void setXlaStarted(boolean started) {
        xlaStarted = started;
    }

    /** The terminal's model name, as the device reports it. */
    public static String getDeviceModel() {
        return Build.MODEL;
    }
}
