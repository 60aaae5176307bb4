package com.sylatix.debug_sdk;

import androidx.room.RoomSQLiteQuery;

import com.sylatix.core.data.usecase.UseCase;

import java.util.Objects;

import o.Clock$_CC;
import o.NullChecks;
import o.RemoteCreator$RemoteCreatorException;
import o.getEpicenter;
import o.getRemoteVersion;
import o.toArrayList;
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
    public final toArrayList invoke() {
        // Sessions left unfinished for more than an hour
        long threshold = System.currentTimeMillis() - 3600000;
        DebugDatabaseImpl sessionDao = (DebugDatabaseImpl) this.sessionRepository.sessionDao;
        // One bound parameter with a strict less-than. For example, now = 10,000,000 ms gives a
        // threshold of 6,400,000: a session created at 6,399,999 matches, and one created at
        // 6,400,000 does not.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM session_table WHERE is_finished = 0 AND created_at < ?", 1);
        statement.bindLong(1, threshold);
        SessionQueryCallable queryCallable = new SessionQueryCallable(sessionDao, statement);
        Clock$_CC sessions = Clock$_CC.values(new getEpicenter(queryCallable));
        SessionEntityMapper entityMapper = SessionEntityMapper.INSTANCE;
        // Each stage checks its mapper for null. When the values.valueOf field is non-null, the
        // stage is then replaced by whatever values.valueOf.values returns.
        Objects.requireNonNull(entityMapper, "mapper is null");
        Clock$_CC entities = new getRemoteVersion<>(sessions, entityMapper);
        if (values.valueOf._init_$lambda$3 != null) {
            entities = (Clock$_CC) values.valueOf.values(values.valueOf._init_$lambda$3, entities);
        }
        NullChecks.valueOf(entities, "");
        SessionFileDeleter listMapper = SessionFileDeleter.INSTANCE;
        Objects.requireNonNull(listMapper, "mapper is null");
        Clock$_CC mappedSessions = new getRemoteVersion<>(entities, listMapper);
        if (values.valueOf._init_$lambda$3 != null) {
            mappedSessions = (Clock$_CC) values.valueOf.values(values.valueOf._init_$lambda$3, mappedSessions);
        }
        // Reuses the query's threshold rather than reading the clock again, so cleanup uses the
        // same cutoff as the select.
        DeleteSessionsFunction cleanupMapper = new DeleteSessionsFunction(this, threshold);
        Objects.requireNonNull(cleanupMapper, "mapper is null");
        // This last stage turns the mapped session list into the completable that is returned.
        toArrayList completable = new RemoteCreator$RemoteCreatorException<>(mappedSessions, cleanupMapper);
        if (values.valueOf.ActivityViewModelLazyKt$viewModels$1 != null) {
            completable = (toArrayList) values.valueOf.values(values.valueOf.ActivityViewModelLazyKt$viewModels$1, completable);
        }
        NullChecks.valueOf(completable, "");
        return completable;
    }
}
