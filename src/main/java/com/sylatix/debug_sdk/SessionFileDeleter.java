/*
 * Rx mapping step that recursively deletes the directory of each session in the list, then emits
 * Unit. A null list throws NullPointerException. Failures inside deleteRecursively show only in
 * its boolean result, so this step still emits Unit when a directory was not fully removed.
 */
package com.sylatix.debug_sdk;

import java.io.File;
import java.util.List;

import kotlin.Unit;

import kotlin.io.FilesKt;
import io.reactivex.rxjava3.functions.Function;
import o.NullChecks;

public final class SessionFileDeleter implements Function {
    public static final SessionFileDeleter INSTANCE = new SessionFileDeleter();

    @Override
    public final Object apply(Object obj) {
        Iterable sessions = (List) obj;
        if (sessions == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.parameterNullMessage("sessions")), NullChecks.class.getName());
        }
        for (SessionDataParams sessionDataParams : (Iterable<SessionDataParams>) sessions) {
            String directory = sessionDataParams.directory;
            FilesKt.deleteRecursively(new File(directory));
        }
        return Unit.INSTANCE;
    }
}
