package com.sylatix.debug_sdk;

import com.sylatix.debug_sdk.data.model.remote.ChallengeDataResponse;

import kotlinx.serialization.KSerializer;

public final class ChallengeDataResponseCompanion {
    /**
     * Returns the shared ChallengeDataResponseSerializer.INSTANCE; no new serializer is created
     * per call.
     */
    public final KSerializer<ChallengeDataResponse> serializer() {
        return ChallengeDataResponseSerializer.INSTANCE;
    }
}
