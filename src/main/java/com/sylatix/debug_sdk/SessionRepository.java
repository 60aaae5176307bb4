/*
 * Creates session rows: createSession returns a deferred Completable whose callable runs
 * insertSessionBlocking, which takes the current time, builds a SessionEntity and inserts it
 * inside a transaction on the underlying database. Nothing touches the database until the
 * Completable is subscribed, and each subscription runs a fresh insert.
 */
package com.sylatix.debug_sdk;

import o.NullChecks;
import io.reactivex.rxjava3.core.Completable;

public final class SessionRepository {
    /**
     * Declared as DebugBase but cast to DebugDatabaseImpl during the insert, so any other
     * implementation fails there with a ClassCastException.
     */
    public final DebugBase sessionDao;

    public SessionRepository(DebugBase debugBase) {
        if (debugBase == null) {
            NullChecks.RemoteActionCompatParcelizer("sessionDao");
        }
        this.sessionDao = debugBase;
    }

    /**
     * Only wraps the insert in a lambda handed to Completable; this method itself does not touch
     * the database. A null argument throws before anything is built.
     */
    public final Completable createSession(String sessionId, String directory) {
        if (sessionId == null) {
            throw NullChecks.values(new NullPointerException(NullChecks.HWType("sessionId")), NullChecks.class.getName());
        } else if (directory != null) {
            Completable list = Completable.fromCallable(() -> {
                // The arguments go in as directory, sessionId, repository, the reverse of the
                // order createSession receives them in.
                return insertSessionBlocking(directory, sessionId, this);
            });
            NullChecks.valueOf(list, "");
            return list;
        } else {
            throw NullChecks.values(new NullPointerException(NullChecks.HWType("directory")), NullChecks.class.getName());
        }
    }

    public static final Object insertSessionBlocking(String directory, String sessionId, SessionRepository repository) {
        if (directory == null) {
            throw NullChecks.values(new NullPointerException(NullChecks.HWType("$directory")), NullChecks.class.getName());
        } else if (sessionId == null) {
            throw NullChecks.values(new NullPointerException(NullChecks.HWType("$sessionId")), NullChecks.class.getName());
        } else if (repository != null) {
            // The current time becomes the row's timestamp, which StaleSessionsUseCase later
            // compares with its one-hour cutoff.
            long currentTimeMillis = System.currentTimeMillis();
            SessionEntity session = new SessionEntity(null, directory, currentTimeMillis, sessionId, false);
            DebugDatabaseImpl impl = (DebugDatabaseImpl) repository.sessionDao;
            // The transaction commits only if the insert returns without throwing; finally always
            // ends it, so a failed insert is rolled back.
            impl.database.assertNotSuspendingTransaction();
            impl.database.beginTransaction();
            try {
                long insertAndReturnId = impl.issueDao.insertAndReturnId(session);
                impl.database.setTransactionSuccessful();
                // The row id is boxed as a Long, but Completable.fromCallable discards it and only
                // signals completion or error.
                return Long.valueOf(insertAndReturnId);
            } finally {
                impl.database.endTransaction();
            }
        } else {
            throw NullChecks.values(new NullPointerException(NullChecks.HWType("this$0")), NullChecks.class.getName());
        }
    }
}
