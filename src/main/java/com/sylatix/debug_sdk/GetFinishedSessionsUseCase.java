/*
 * Loads the finished sessions that have stored data and emits them as a mapped list through a
 * Single. A Room query with no arguments feeds SessionListQuery, which the Single runs on
 * subscription. Its result is mapped with SubjectEntityMapper, and the Single goes through an
 * optional global hook before it is returned.
 */
package com.sylatix.debug_sdk;

import androidx.room.RoomSQLiteQuery;

import com.sylatix.core.data.usecase.UseCase;

import java.util.Objects;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.internal.operators.single.SingleFromCallable;
import io.reactivex.rxjava3.internal.operators.single.SingleMap;
import o.values;
import o.NullChecks;

public final class GetFinishedSessionsUseCase implements UseCase.SingleNoParamUseCase {
    public final SessionRepository sessionRepository;

    public GetFinishedSessionsUseCase(SessionRepository sessionRepository) {
        if (sessionRepository == null) {
            NullChecks.RemoteActionCompatParcelizer("sessionRepository");
        }
        this.sessionRepository = sessionRepository;
    }

    @Override
    public Single invoke() {
        // The cast assumes the repository holds a DebugDatabaseImpl. Any other DAO implementation
        // throws ClassCastException here.
        DebugDatabaseImpl sessionDao = (DebugDatabaseImpl) this.sessionRepository.sessionDao;
        // The query has no placeholders, so the argument count is 0; "data NOT NULL" keeps only
        // rows whose data column holds a value.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM session_table WHERE is_finished = 1 AND data NOT NULL",
                0);
        SessionListQuery callable = new SessionListQuery(sessionDao, query);
        Single single = Single.wrap(new SingleFromCallable(callable));
        SubjectEntityMapper mapper = SubjectEntityMapper.INSTANCE;
        Objects.requireNonNull(mapper, "mapper is null");
        // The mapper converts the list returned by the query. The requireNonNull check above makes
        // a missing mapper fail while the chain is built, not at subscription.
        Single mapped = new SingleMap<>(single, mapper);
        // Optional global hook applied to every assembled single
        Function assemblyHook = values.valueOf._init_$lambda$3;
        if (assemblyHook != null) {
            mapped = (Single) values.valueOf.values(assemblyHook, mapped);
        }
        NullChecks.valueOf(mapped, "");
        return mapped;
    }
}
