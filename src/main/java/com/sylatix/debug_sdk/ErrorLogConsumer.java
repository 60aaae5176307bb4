/*
 * Shared consumer that logs every Throwable it receives as a DataManager error on
 * actionTypeSubjectStream; accept casts its argument and hands it to logError.
 */
package com.sylatix.debug_sdk;

import com.sylatix.debug_sdk.util.LogsKt;

import o.DeviceProperties;
import o.NullChecks;

public final class ErrorLogConsumer implements DeviceProperties {
    public static final ErrorLogConsumer INSTANCE = new ErrorLogConsumer();

    public static void logError(Throwable error) {
        // A null error throws a NullPointerException instead of logging.
        if (error != null) {
            LogsKt.logMessage("DataManager: error in actionTypeSubjectStream: " + error);
        } else throw NullChecks.values(new NullPointerException(NullChecks.nullParameterMessage("it")), NullChecks.class.getName());
    }

    @Override
    public final void accept(Object value) {
        logError((Throwable) value);
    }
}
