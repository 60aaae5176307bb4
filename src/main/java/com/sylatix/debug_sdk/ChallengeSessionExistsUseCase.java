/*
 * Builds a lazy RxJava Single that checks whether the challenge table holds a row for a session
 * id, then hands that answer to ChallengeLookupMapper to choose the next Single. The mapper
 * receives both the original parameter and this use case, so it can reach the repository again. No
 * query runs until the returned Single is subscribed.
 */
package com.sylatix.debug_sdk;

import androidx.room.RoomSQLiteQuery;

import com.sylatix.core.data.usecase.UseCase;

import java.util.Objects;

import io.reactivex.rxjava3.internal.operators.single.SingleFromCallable;
import o.values;
import common.Preconditions;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.internal.operators.single.SingleFlatMap;
import io.reactivex.rxjava3.functions.Function;

public final class ChallengeSessionExistsUseCase implements UseCase.SingleUseCase {
    public final DebugChallengeRepository challengeRepository;

    public ChallengeSessionExistsUseCase(DebugChallengeRepository challengeRepository) {
        if (challengeRepository == null) {
            Preconditions.throwParameterIsNullException("challengeRepository");
        }
        this.challengeRepository = challengeRepository;
    }

    @Override
    public final Single invoke(Object obj) {
        // The parameter is checked first and then its sessionId, so a null wrapper and a null id
        // are reported under different names.
        SessionId2 sessionId2 = (SessionId2) obj;
        if (sessionId2 == null) {
            Preconditions.throwParameterIsNullException("param");
        }
        DebugChallengeRepository challengeRepository = this.challengeRepository;
        String sessionId = sessionId2.sessionId;
        if (sessionId == null) {
            Preconditions.throwParameterIsNullException("sessionId");
        }
        // The cast requires the repository's DAO to be DebugDaoHolder; any other DAO type throws
        // ClassCastException here.
        DebugDaoHolder challengeDao = (DebugDaoHolder) challengeRepository.challengeDao;
        // EXISTS yields one 0-or-1 value instead of rows; the 1 passed to acquire is the number of
        // ? arguments the query binds.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT EXISTS(SELECT * FROM challenge_table WHERE session_id = ?)",
                1);
        query.bindString(1, sessionId);
        // SingleFromCallable runs the callable only on subscription, once per subscriber, so each
        // subscription repeats the lookup.
        BooleanQueryCallable callable = new BooleanQueryCallable(challengeDao, query);
        Single fromCallable = new SingleFromCallable(callable);
        final ChallengeLookupMapper challengeLookupMapper = new ChallengeLookupMapper(sessionId2, this);
        Objects.requireNonNull(challengeLookupMapper, "mapper is null");
        // Subscribers receive whatever Single the mapper returns for the lookup result, not the
        // lookup's own value.
        Single singleBase = new SingleFlatMap(fromCallable, challengeLookupMapper);
        // Optional assembly hook applied to every newly created single
        io.reactivex.rxjava3.functions.Function valueMapper = values.valueOf._init_$lambda$3;
        if (valueMapper != null) {
            singleBase = (Single) values.valueOf.values(valueMapper, singleBase);
        }
        Preconditions.checkResult(singleBase, "");
        return singleBase;
    }
}
