/*
 * Turns a list of sessions into one chain. decodeUrlSafe.valueOf makes a stream of the list, and
 * flatMapCompletableDelayError applies a SessionUploadFunction, built with the same manager, to
 * each element. A null list throws NullPointerException with a message naming sessions, before any
 * stream is built.
 */
package com.sylatix.debug_sdk;

import com.sylatix.core.extensions.ReactiveExtKt;

import java.util.List;

import io.reactivex.rxjava3.functions.Function;
import o.decodeUrlSafe;
import o.NullChecks;

public final class SessionListToCompletableMapper implements Function {
    public final DebugSessionManager manager;

    public SessionListToCompletableMapper(DebugSessionManager manager) {
        this.manager = manager;
    }

    @Override
    public final Object apply(Object obj) {
        List sessions = (List) obj;
        if (sessions == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.nullParameterMessage("sessions")), NullChecks.class.getName());
        }
        decodeUrlSafe flowableObj = decodeUrlSafe.valueOf(sessions);
        NullChecks.checkNotNullExpressionValue(flowableObj, "");
        return ReactiveExtKt.flatMapCompletableDelayError(flowableObj, new SessionUploadFunction(this.manager));
    }
}
