package com.sylatix.debug_sdk;

import com.sylatix.core.data.usecase.UseCase;

import java.util.Objects;

import common.CallableSource;
import common.HookRegistry;
import common.Preconditions;
import common.QueryStatement;
import o.SingleBase;
import common.SingleMap;
import common.ValueMapper;

public final class ChallengeSessionExistsUseCase implements UseCase.SingleUseCase {
    public final DebugChallengeRepository challengeRepository;

    public ChallengeSessionExistsUseCase(DebugChallengeRepository challengeRepository) {
        if (challengeRepository == null) {
            Preconditions.throwParameterIsNullException("challengeRepository");
        }
        this.challengeRepository = challengeRepository;
    }

    @Override
    public final SingleBase invoke(Object obj) {
        // Only a non-null SessionId2 with a non-null sessionId gets past these checks; a null for
        // either throws before any query is built.
        SessionId2 sessionId2 = (SessionId2) obj;
        if (sessionId2 == null) {
            Preconditions.throwParameterIsNullException("param");
        }
        DebugChallengeRepository challengeRepository = this.challengeRepository;
        String sessionId = sessionId2.sessionId;
        if (sessionId == null) {
            Preconditions.throwParameterIsNullException("sessionId");
        }
        // The cast requires the repository's DAO to be ChallengeDaoImpl; any other DAO type throws
        // ClassCastException here.
        ChallengeDaoImpl challengeDao = (ChallengeDaoImpl) challengeRepository.challengeDao;
        // The second argument is the number of bind arguments and must match the single
        // placeholder in the SQL.
        QueryStatement query = QueryStatement.acquire("SELECT EXISTS(SELECT * FROM challenge_table WHERE session_id LIKE ?)",
                1);
        // Bind indices start at 1, so index 1 fills the only placeholder.
        query.bindString(1, sessionId);
        SessionExistsCallable callable = new SessionExistsCallable(challengeDao, query);
        SingleBase fromCallable = SingleBase.fromCallable(new CallableSource(callable));
        final ChallengeLookupMapper challengeLookupMapper = new ChallengeLookupMapper(sessionId2, this);
        Objects.requireNonNull(challengeLookupMapper, "mapper is null");
        // The existence result is mapped together with the original request and this use case.
        SingleBase singleBase = new SingleMap(fromCallable, challengeLookupMapper);
        // Optional assembly hook applied to every newly created single
        ValueMapper valueMapper = HookRegistry.hooks.singleAssemblyHook;
        if (valueMapper != null) {
            singleBase = (SingleBase) HookRegistry.hooks.applyHook(valueMapper, singleBase);
        }
        Preconditions.checkResult(singleBase, "");
        return singleBase;
    }
}
