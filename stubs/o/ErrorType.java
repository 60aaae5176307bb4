/*
 * Stand-in for the protection runtime's start that IntegratedSdkServiceActivity calls when the canary
 * (o.ProGuardCanary) is not set (served by no registry). The runtime is not here, so there is nothing to start.
 */
package o;

import android.content.Context;

public final class ErrorType {
    private ErrorType() {
    }

    public static void valueOf(Context context) {
    }
}
