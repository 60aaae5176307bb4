/*
 * Exposes the shared RemoteIndexRequestResult serializer instance through serializer().
 */
package com.sylatix.similarity_search;

import kotlinx.serialization.KSerializer;

public final class FusionSearchResultCompanion {
    public final KSerializer<RemoteIndexRequestResult> serializer() {
        return RemoteIndexRequestResultSerializer.INSTANCE;
    }
}
