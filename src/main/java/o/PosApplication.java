package o;

import android.os.Build;

/** The point of sale's Application under the name the XLA engine uses (see o.XipApp). */
public class PosApplication extends AppConfiguration {
    /** True once an XLA has been made ready to run its scripts. */
    public static boolean xlaReady;
    /** The Lua callback that receives the XMS results which name none. */
    public String callbackId;

    public static PosApplication getInstance() {
        return (PosApplication) XipApp.getInstance();
    }

    public static boolean isXlaStarted() {
        return reloadScreen;
    }

    public static void setXlaStarted(boolean started) {
        reloadScreen = started;
    }

    /** The terminal's model name, as the device reports it. */
    public static String getDeviceModel() {
        return Build.MODEL;
    }
}
