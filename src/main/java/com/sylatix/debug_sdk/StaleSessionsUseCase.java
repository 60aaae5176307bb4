/*
 * Cleans up sessions that were never finished: it queries session_table for unfinished rows
 * created more than an hour ago, maps them to entities, passes the result through
 * SessionFileDeleter and ends with DeleteSessionsFunction, which gets the same cutoff. All steps
 * are chained lazily into one Completable, so the query runs only once it is subscribed.
 */
package com.sylatix.debug_sdk;

import androidx.room.RoomSQLiteQuery;

import com.sylatix.core.data.usecase.UseCase;

import java.util.Objects;

import io.reactivex.rxjava3.core.Single;
import o.NullChecks;
import io.reactivex.rxjava3.internal.operators.single.SingleFlatMapCompletable;
import io.reactivex.rxjava3.internal.operators.single.SingleFromCallable;
import io.reactivex.rxjava3.internal.operators.single.SingleMap;
import io.reactivex.rxjava3.core.Completable;
import o.values;

public final class StaleSessionsUseCase implements UseCase.CompletableNoParamUseCase {
    public final SessionRepository sessionRepository;

    public StaleSessionsUseCase(SessionRepository repository) {
        if (repository == null) {
            NullChecks.RemoteActionCompatParcelizer("sessionRepository");
        }
        this.sessionRepository = repository;
    }

    @Override
    public final Completable invoke() {
        // Sessions left unfinished for more than an hour
        long threshold = System.currentTimeMillis() - 3600000;
        DebugDatabaseImpl sessionDao = (DebugDatabaseImpl) this.sessionRepository.sessionDao;
        // acquire is given 1 so the statement has one bind slot, filled with the cutoff for the
        // created_at placeholder.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM session_table WHERE is_finished = 0 AND created_at < ?", 1);
        statement.bindLong(1, threshold);
        SessionQueryCallable queryCallable = new SessionQueryCallable(sessionDao, statement);
        Single sessions = Single.wrap(new SingleFromCallable(queryCallable));
        SessionEntityMapper entityMapper = SessionEntityMapper.INSTANCE;
        Objects.requireNonNull(entityMapper, "mapper is null");
        Single entities = new SingleMap<>(sessions, entityMapper);
        // When this static field is non-null, the operator is passed through values.valueOf.values
        // with it and the result replaces it; otherwise the chain stays as built.
        if (values.valueOf._init_$lambda$3 != null) {
            entities = (Single) values.valueOf.values(values.valueOf._init_$lambda$3, entities);
        }
        NullChecks.valueOf(entities, "");
        SessionFileDeleter listMapper = SessionFileDeleter.INSTANCE;
        Objects.requireNonNull(listMapper, "mapper is null");
        Single mappedSessions = new SingleMap<>(entities, listMapper);
        if (values.valueOf._init_$lambda$3 != null) {
            mappedSessions = (Single) values.valueOf.values(values.valueOf._init_$lambda$3, mappedSessions);
        }
        // The cleanup function receives this use case and the same cutoff used in the query.
        DeleteSessionsFunction cleanupMapper = new DeleteSessionsFunction(this, threshold);
        Objects.requireNonNull(cleanupMapper, "mapper is null");
        Completable completable = new SingleFlatMapCompletable<>(mappedSessions, cleanupMapper);
        if (values.valueOf.ActivityViewModelLazyKt$viewModels$1 != null) {
            completable = (Completable) values.valueOf.values(values.valueOf.ActivityViewModelLazyKt$viewModels$1, completable);
        }
        NullChecks.valueOf(completable, "");
        return completable;
    }
}
