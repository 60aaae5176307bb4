/*
 * Holds the debug API service and the challenge DAO. Both must be non-null at construction and are
 * final afterwards. It extends NetworkErrorMapper and adds no methods.
 */
package com.sylatix.debug_sdk;

import o.NullChecks;

public final class DebugChallengeRepository extends NetworkErrorMapper {
    public final ChallengeDao challengeDao;
    public final DebugApiService debugApi;

    public DebugChallengeRepository(DebugApiService debugApiService, ChallengeDao challengeDao) {
        if (debugApiService == null) {
            NullChecks.throwParameterIsNull("debugApi");
        }
        if (challengeDao == null) {
            NullChecks.throwParameterIsNull("challengeDao");
        }
        this.debugApi = debugApiService;
        this.challengeDao = challengeDao;
    }
}
