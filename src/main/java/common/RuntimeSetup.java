package common;

import android.util.Log;

/**
 * The debug trace the NFC function group writes before it binds its commands: with the debug
 * switch on, it logs that the group is being set up; otherwise it does nothing.
 */
public final class RuntimeSetup {

    private RuntimeSetup() {
    }

    public static void run() {
        if (RuntimeFlags.enabled) {
            Log.d("XipPOS : MethodInjectors_SysNfc", "registering the sysnfc, emv and xtrs commands");
        }
    }
}
