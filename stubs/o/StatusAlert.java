/*
 * Stand-in for the smart-POS vendor SDK's device-service lookup (com.dralero.smartpos, served by no registry):
 * on the vendor's terminals it reports the version of the system payment service and the terminal model, which
 * decide the parcel layout. This device runs no such service: the version is empty (older than every known
 * one) and there is no model.
 */
package o;

import android.content.Context;

public class StatusAlert {
    public static StatusAlert instance;

    public StatusAlert(Context context) {
    }

    public String version() {
        return "";
    }

    public static String model() {
        return null;
    }
}
