/*
 * Returns RequestResult's serializer from its lazy holder, which creates it on first access.
 */
package com.sylatix.similarity_search;

import kotlinx.serialization.KSerializer;

public final class RequestResultCompanion {
    public final KSerializer<RequestResult> serializer() {
        return (KSerializer) RequestResult.serializerLazy.getValue();
    }
}
