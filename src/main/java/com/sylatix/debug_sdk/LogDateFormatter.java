/*
 * Singleton callback whose accept takes a Disposable, rejects null, and reads the shared
 * LogsKt.dateFormat.
 */
package com.sylatix.debug_sdk;

import com.sylatix.debug_sdk.util.LogsKt;

import java.text.SimpleDateFormat;

import o.DeviceProperties;
import io.reactivex.rxjava3.disposables.Disposable;
import o.NullChecks;

public final class LogDateFormatter implements DeviceProperties {
    public static final LogDateFormatter INSTANCE = new LogDateFormatter();

    @Override
    public final void accept(Object it) {
        // An argument that is not a Disposable fails the cast with a ClassCastException.
        if ((Disposable) it == null) {
            throw NullChecks.values(new NullPointerException(NullChecks.HWType("it")), NullChecks.class.getName());
        }
        SimpleDateFormat dateFormat = LogsKt.dateFormat;
    }
}
