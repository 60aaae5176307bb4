/*
 * Logs errors from the action-type subject stream through one shared consumer instance: accept
 * casts its argument to Throwable and hands it to the static logger.
 */
package com.sylatix.debug_sdk;

import com.sylatix.debug_sdk.util.LogsKt;

import o.DeviceProperties;
import o.NullChecks;

public final class ActionTypeErrorHandler implements DeviceProperties {
    public static final ActionTypeErrorHandler INSTANCE = new ActionTypeErrorHandler();

    public static void logActionTypeError(Throwable th) {
        if (th == null) {
            // A null throwable raises NullPointerException instead of being logged.
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.parameterNullMessage("it")), NullChecks.class.getName());
        }
        LogsKt.logMessage("DataManager: error in actionTypeSubjectStream: " + String.valueOf(th));
    }

    @Override
    public final void accept(Object obj) {
        logActionTypeError((Throwable) obj);
    }
}
