/*
 * Rx mapping step that stores an incoming challenge for the current session and passes it on. It
 * builds a ChallengeEntity from the challenge text and the held session id, inserts it through the
 * challenge DAO in one Room transaction, and returns a new ChallengeData with the same challenge.
 */
package com.sylatix.debug_sdk;

import io.reactivex.rxjava3.functions.Function;
import o.NullChecks;

public final class SessionInsertFunction implements Function {
    public final ChallengeSessionExistsUseCase sessionDao;
    public final SessionId2 sessionId;

    public SessionInsertFunction(SessionId2 sessionId2, ChallengeSessionExistsUseCase challengeSessionExistsUseCase) {
        this.sessionId = sessionId2;
        this.sessionDao = challengeSessionExistsUseCase;
    }

    @Override
    public final Object apply(Object obj) {
        ChallengeData challengeData = (ChallengeData) obj;
        if (challengeData == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.parameterNullMessage("data")), NullChecks.class.getName());
        }
        String challenge = challengeData.challenge;
        String sessionIdValue = this.sessionId.sessionId;
        ChallengeEntity challengeEntity = new ChallengeEntity(challenge, sessionIdValue);
        // The DAO must be a DebugDaoHolder, or this cast fails.
        DebugDaoHolder challengeDao = (DebugDaoHolder) this.sessionDao.challengeRepository.challengeDao;
        // Room throws here if called inside a suspending transaction, so this blocking insert
        // fails before any transaction is opened.
        challengeDao.database.assertNotSuspendingTransaction();
        challengeDao.database.beginTransaction();
        try {
            challengeDao.insertionAdapter.insertAndReturnId(challengeEntity);
            challengeDao.database.setTransactionSuccessful();
        } finally {
            // Because the finally block always runs, a failed insert skips
            // setTransactionSuccessful, and endTransaction then rolls the transaction back.
            challengeDao.database.endTransaction();
        }
        return new ChallengeData(challengeData.challenge);
    }
}
