/*
 * Both branches return a Single to be subscribed later. The database branch runs its query only on
 * subscription because it is wrapped in SingleFromCallable. The remote branch has two stages: an
 * error fallback supplied by ThrowableToResultMapper, then SessionInsertFunction. After each
 * operator is added, the Single may be replaced through the values.valueOf hook.
 */
package com.sylatix.debug_sdk;

import androidx.room.RoomSQLiteQuery;

import java.util.Objects;

import kotlin.NoWhenBranchMatchedException;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.internal.operators.single.SingleFromCallable;
import io.reactivex.rxjava3.internal.operators.single.SingleResumeNext;
import io.reactivex.rxjava3.internal.operators.single.SingleMap;
import o.values;
import o.NullChecks;

/**
 * Maps a Boolean into a Single of challenge data. True loads the stored challenge for this
 * session from the local database. False loads challenges from the debug API and then runs
 * SessionInsertFunction on the result.
 */
public final class ChallengeLookupMapper implements Function {
    public final ChallengeSessionExistsUseCase sources;
    public final SessionId2 sessionId;

    public ChallengeLookupMapper(SessionId2 sessionId2, ChallengeSessionExistsUseCase challengeSessionExistsUseCase) {
        this.sources = challengeSessionExistsUseCase;
        this.sessionId = sessionId2;
    }

    @Override
    public final Object apply(Object obj) {
        boolean z = (Boolean) obj;
        if (z) {
            DebugChallengeRepository debugChallengeRepository = this.sources.challengeRepository;
            String sessionIdValue = this.sessionId.sessionId;
            // The session id is checked only on this branch. The remote branch does not read it
            // here and instead passes the whole SessionId2 to SessionInsertFunction.
            if (sessionIdValue == null) {
                throw NullChecks.values(new NullPointerException(NullChecks.HWType("sessionId")), NullChecks.class.getName());
            }
            DebugDaoHolder challengeDao = (DebugDaoHolder) debugChallengeRepository.challengeDao;
            // There is one bind slot, and LIMIT 1 makes the query yield at most one row for the
            // session, which ChallengeQueryCallable reads through the DAO holder.
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM challenge_table WHERE session_id = ? LIMIT 1",
                    1);
            query.bindString(1, sessionIdValue);
            ChallengeQueryCallable challengeQueryCallable = new ChallengeQueryCallable(challengeDao, query);
            Single loadChallenge = Single.wrap(new SingleFromCallable(challengeQueryCallable));
            ChallengeMapper challengeMapper = ChallengeMapper.INSTANCE;
            Objects.requireNonNull(challengeMapper, "mapper is null");
            // ChallengeMapper converts the loaded row into the value emitted downstream.
            Single singleBase = new SingleMap(loadChallenge, challengeMapper);
            // When the function in values.valueOf is non-null, each assembled Single is swapped
            // for what values.valueOf.values returns; the same check repeats after every operator
            // below.
            Function defaultClock2 = values.valueOf._init_$lambda$3;
            if (defaultClock2 != null) {
                singleBase = (Single) values.valueOf.values(defaultClock2, singleBase);
            }
            NullChecks.valueOf(singleBase, "");
            return singleBase;
        } else if (z) {
            throw new NoWhenBranchMatchedException();
        } else {
            DebugChallengeRepository debugChallengeRepository = this.sources.challengeRepository;
            Single loadChallenges2 = Single.wrap(debugChallengeRepository.debugApi.getChallengeData());
            ChallengeDataMapper challengeDataMapper = ChallengeDataMapper.INSTANCE;
            Objects.requireNonNull(challengeDataMapper, "mapper is null");
            // ChallengeDataMapper converts the API response before the error fallback is attached,
            // so a failure in mapping is covered by that fallback too.
            Single singleBase2 = new SingleMap(loadChallenges2, challengeDataMapper);
            Function defaultClock3 = values.valueOf._init_$lambda$3;
            if (defaultClock3 != null) {
                singleBase2 = (Single) values.valueOf.values(defaultClock3, singleBase2);
            }
            NullChecks.valueOf(singleBase2, "");
            Single singleBase3 = singleBase2;
            if (singleBase3 == null) {
                throw NullChecks.values(new NullPointerException(NullChecks.HWType("<this>")), NullChecks.class.getName());
            }
            ThrowableToResultMapper throwableToResultMapper = new ThrowableToResultMapper(debugChallengeRepository);
            Objects.requireNonNull(throwableToResultMapper, "fallbackSupplier is null");
            // SingleResumeNext replaces any upstream error with the Single that
            // ThrowableToResultMapper builds from the throwable, so a failed request can still
            // reach SessionInsertFunction if the fallback succeeds.
            Single singleBase4 = new SingleResumeNext(singleBase3, throwableToResultMapper);
            Function defaultClock4 = values.valueOf._init_$lambda$3;
            if (defaultClock4 != null) {
                singleBase4 = (Single) values.valueOf.values(defaultClock4, singleBase4);
            }
            NullChecks.valueOf(singleBase4, "");
            SessionInsertFunction sessionInsertFunction = new SessionInsertFunction(this.sessionId, this.sources);
            Objects.requireNonNull(sessionInsertFunction, "mapper is null");
            // SessionInsertFunction runs only on a successful value, from the fetch or from the
            // fallback, with the session id and this use case available to it.
            Single singleBase5 = new SingleMap(singleBase4, sessionInsertFunction);
            Function defaultClock5 = values.valueOf._init_$lambda$3;
            if (defaultClock5 != null) {
                singleBase5 = (Single) values.valueOf.values(defaultClock5, singleBase5);
            }
            NullChecks.valueOf(singleBase5, "");
            return singleBase5;
        }
    }
}
