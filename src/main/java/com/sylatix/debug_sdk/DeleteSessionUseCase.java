/*
 * Deletes a debug session in two stages. A Completable runs SessionDeleteTask against the session
 * DAO, and once that completes the session's directory on disk is removed recursively. The
 * directory step is the completion action of a CompletablePeek. It runs only after the database
 * task finishes without error, and only when the returned Completable is subscribed.
 */
package com.sylatix.debug_sdk;

import com.sylatix.core.data.usecase.UseCase;

import java.io.File;
import kotlin.io.FilesKt;

import o.DeviceProperties;
import o.isPhone;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.internal.operators.completable.CompletablePeek;
import o.NullChecks;

public final class DeleteSessionUseCase implements UseCase.CompletableUseCase {
    public final SessionRepository sessionRepository;

    /**
     * Takes the directory path stored on the session; deleteRecursively removes that directory
     * together with everything under it.
     */
    public static final void deleteFile(SessionHolder sessionHolder) {
        if (sessionHolder == null) {
            throw NullChecks.values(new NullPointerException(NullChecks.HWType("$param")), NullChecks.class.getName());
        }
        String directory = sessionHolder.session.directory;
        FilesKt.deleteRecursively(new File(directory));
    }

    public DeleteSessionUseCase(SessionRepository sessionRepository) {
        if (sessionRepository == null) {
            NullChecks.RemoteActionCompatParcelizer("sessionRepository");
        }
        this.sessionRepository = sessionRepository;
    }

    /**
     * Nothing touches the database or disk here; building the Completable only wraps the work,
     * which starts on subscription.
     */
    public Completable deleteSession(SessionHolder sessionHolder) {
        if (sessionHolder == null) {
            throw NullChecks.values(new NullPointerException(NullChecks.HWType("param")), NullChecks.class.getName());
        }
        SessionRepository sessionRepository = this.sessionRepository;
        String sessionId = sessionHolder.session.sessionId;
        if (sessionId == null) {
            throw NullChecks.values(new NullPointerException(NullChecks.HWType("sessionId")), NullChecks.class.getName());
        }
        // The cast assumes the repository's DAO is a DebugDatabaseImpl; any other type throws
        // ClassCastException.
        DebugDatabaseImpl sessionDao = (DebugDatabaseImpl) sessionRepository.sessionDao;
        // fromCallable runs SessionDeleteTask when subscribed. If the task throws, the Completable
        // fails and the directory action below never runs.
        Completable completable = Completable.fromCallable(new SessionDeleteTask(sessionDao, sessionId));
        // The session directory is removed once the database delete completes
        Action deleteFileAction = () -> deleteFile(sessionHolder);
        DeviceProperties onSubscribe = isPhone.RemoteActionCompatParcelizer();
        DeviceProperties onError = isPhone.RemoteActionCompatParcelizer();
        Action defaultAction = isPhone.defaultAction;
        // CompletablePeek takes onSubscribe, onError, onComplete, onTerminate, onAfterTerminate
        // and onDispose in that order, so deleteFileAction sits in the onComplete slot.
        Completable result = new CompletablePeek(completable, onSubscribe, onError, deleteFileAction, defaultAction, defaultAction, isPhone.defaultAction);
        NullChecks.valueOf(result, "");
        return result;
    }

    @Override
    public Completable invoke(Object obj) {
        return deleteSession((SessionHolder) obj);
    }
}
