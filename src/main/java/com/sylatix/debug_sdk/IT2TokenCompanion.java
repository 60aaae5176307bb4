/*
 * Returns the shared IT2TokenSerializer instance as the KSerializer for IT2Token, and holds no
 * state.
 */
package com.sylatix.debug_sdk;

import com.sylatix.debug_sdk.data.model.IT2Token;

import kotlinx.serialization.KSerializer;

public final class IT2TokenCompanion {
    public IT2TokenCompanion() {
    }

    public final KSerializer<IT2Token> serializer() {
        return IT2TokenSerializer.INSTANCE;
    }
}
