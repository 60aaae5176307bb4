/*
 * Logs a failed save by appending the error's string form to a fixed DataManager message. The
 * singleton's accept casts its argument to Throwable and delegates to logSaveError. A
 * non-Throwable argument therefore fails with ClassCastException, and a null one is rejected
 * before logging.
 */
package com.sylatix.debug_sdk;

import com.sylatix.debug_sdk.util.LogsKt;

import o.DeviceProperties;
import o.zzfr;

public final class SaveErrorHandler implements DeviceProperties {
    public static final SaveErrorHandler INSTANCE = new SaveErrorHandler();

    public static void logSaveError(Throwable error) {
        if (error == null) {
            throw zzfr.values(new NullPointerException(zzfr.HWType("it")), zzfr.class.getName());
        }
        LogsKt.logMessage("DataManager: handleSaveFaceScanDebugData JSON data save error: ".concat(String.valueOf(error)));
    }

    @Override // o.DeviceProperties
    public final void accept(Object obj) {
        logSaveError((Throwable) obj);
    }
}
