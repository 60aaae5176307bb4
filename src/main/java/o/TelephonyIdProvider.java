/*
 * Reads a device id and two per-slot identifiers from TelephonyManager into a process-wide
 * singleton, only when READ_PHONE_STATE is granted. getInstance must run before collectIds,
 * because collectIds reads the static context and instance that it sets. The per-slot values are
 * fetched by reflection, first with getImei(int) and, if that fails, with getDeviceId(int).
 */
package o;

import androidx.core.content.ContextCompat;
import android.content.Context;
import android.telephony.TelephonyManager;

public class TelephonyIdProvider {
    private static Context appContext = null;
    private static TelephonyIdProvider instance = null;
    private String deviceId;
    String imei;
    private String imei2;

    static final class TelephonyIdException extends Exception {
        private static final long serialVersionUID = -3241033488141442594L;

        public TelephonyIdException(String str) {
            super(str);
        }
    }

    private TelephonyIdProvider() {
    }

    public static TelephonyIdProvider getInstance(Context context) {
        TelephonyIdProvider telephonyIdProvider;
        synchronized (TelephonyIdProvider.class) {
            if (instance == null) {
                instance = new TelephonyIdProvider();
            }
            // The context is replaced on every call, so collectIds uses the most recent caller's
            // context.
            appContext = context;
            telephonyIdProvider = instance;
        }
        return telephonyIdProvider;
    }

    public static void collectIds(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) appContext.getSystemService("phone");
        if (ContextCompat.checkSelfPermission(context, "android.permission.READ_PHONE_STATE") == 0) {
            try {
                instance.deviceId = telephonyManager.getDeviceId();
            } catch (Exception e) {
                if (DebugConfig.DEBUG) {
                    e.printStackTrace();
                }
            }
            // Both slots are reset before the lookups, so a slot that no lookup fills ends as an
            // empty string.
            instance.imei = "";
            instance.imei2 = "";
            try {
                instance.imei = invokeTelephony(appContext, "getImei", 0);
                instance.imei2 = invokeTelephony(appContext, "getImei", 1);
            } catch (TelephonyIdException e2) {
                if (DebugConfig.DEBUG) {
                    e2.printStackTrace();
                }
                // Fall back to the per-slot device id when getImei(int) is not available
                try {
                    // If getImei(0) succeeded but getImei(1) failed, slot 0 is read again here and
                    // is overwritten whenever getDeviceId(0) succeeds.
                    instance.imei = invokeTelephony(appContext, "getDeviceId", 0);
                    instance.imei2 = invokeTelephony(appContext, "getDeviceId", 1);
                } catch (TelephonyIdException e22) {
                    if (DebugConfig.DEBUG) {
                        e22.printStackTrace();
                    }
                }
            }
        }
    }

    private static String invokeTelephony(Context context, String str, int i) throws TelephonyIdException {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
        try {
            // Looks up the named method taking one int on the manager's runtime class and calls it
            // with the slot. Any failure, including a missing method or an exception thrown by the
            // call, becomes a TelephonyIdException carrying the method name. A null return gives
            // null, not an empty string.
            Object invoke = Class.forName(telephonyManager.getClass().getName()).getMethod(str, new Class[]{Integer.TYPE}).invoke(telephonyManager, new Object[]{Integer.valueOf(i)});
            return invoke != null ? invoke.toString() : null;
        } catch (Exception e) {
            if (DebugConfig.DEBUG) {
                e.printStackTrace();
            }
            throw new TelephonyIdException(str);
        }
    }
}
