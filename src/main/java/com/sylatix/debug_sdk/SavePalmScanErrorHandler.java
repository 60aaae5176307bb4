/*
 * Logs errors from saving palm-scan debug JSON data through one shared consumer instance: accept
 * casts its argument to Throwable and hands it to the static handler.
 */
package com.sylatix.debug_sdk;

import com.sylatix.debug_sdk.util.LogsKt;

import o.DeviceProperties;
import o.NullChecks;

public final class SavePalmScanErrorHandler implements DeviceProperties {
    public static final SavePalmScanErrorHandler INSTANCE = new SavePalmScanErrorHandler();

    public static void handleError(Throwable th) {
        if (th == null) {
            // A null throwable raises NullPointerException instead of being logged.
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.parameterNullMessage("it")), NullChecks.class.getName());
        }
        LogsKt.logMessage("DataManager: handleSavePalmScanDebugData JSON data save error: " + String.valueOf(th));
    }

    @Override
    public final void accept(Object obj) {
        handleError((Throwable) obj);
    }
}
