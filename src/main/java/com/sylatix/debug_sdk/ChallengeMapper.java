/*
 * RxJava Function that maps a ChallengeEntity to a ChallengeData carrying the same data string;
 * INSTANCE is a shared instance with no state.
 */
package com.sylatix.debug_sdk;

import io.reactivex.rxjava3.functions.Function;
import o.zzfr;

public final class ChallengeMapper implements Function {
    public static final ChallengeMapper INSTANCE = new ChallengeMapper();

    @Override // io.reactivex.rxjava3.functions.Function
    public final Object apply(Object obj) {
        ChallengeEntity challengeEntity = (ChallengeEntity) obj;
        // A null entity throws before any mapping takes place.
        if (challengeEntity == null) {
            throw zzfr.values(new NullPointerException(zzfr.HWType("entity")), zzfr.class.getName());
        }
        return new ChallengeData(challengeEntity.data);
    }
}
