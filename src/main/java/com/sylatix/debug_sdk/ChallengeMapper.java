package com.sylatix.debug_sdk;

import o.DefaultClock;
import o.zzfr;

/**
 * Stateless mapper shared through INSTANCE. It copies only the entity's data field into a new
 * ChallengeData.
 */
public final class ChallengeMapper implements DefaultClock {
    public static final ChallengeMapper INSTANCE = new ChallengeMapper();

    @Override // o.DefaultClock
    public final Object apply(Object obj) {
        ChallengeEntity challengeEntity = (ChallengeEntity) obj;
        if (challengeEntity == null) {
            throw zzfr.values(new NullPointerException(zzfr.HWType("entity")), zzfr.class.getName());
        }
        return new ChallengeData(challengeEntity.data);
    }
}
