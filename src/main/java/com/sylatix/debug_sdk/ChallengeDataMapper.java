/*
 * Maps a ChallengeDataResponse to a ChallengeData that carries only the response's challenge
 * value, as a stateless RxJava Function shared through INSTANCE.
 */
package com.sylatix.debug_sdk;

import com.sylatix.debug_sdk.data.model.remote.ChallengeDataResponse;

import common.Preconditions;
import io.reactivex.rxjava3.functions.Function;

public final class ChallengeDataMapper implements Function {
    public static final ChallengeDataMapper INSTANCE = new ChallengeDataMapper();

    @Override
    public final Object apply(Object obj) {
        ChallengeDataResponse challengeDataResponse = (ChallengeDataResponse) obj;
        // A null response is reported under the name "response" before getChallenge is reached.
        if (challengeDataResponse == null) {
            Preconditions.throwParameterIsNullException("response");
        }
        return new ChallengeData(challengeDataResponse.getChallenge());
    }
}
