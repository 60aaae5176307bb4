/*
 * Returns the shared TotalThreadDataSerializer instance as the KSerializer for ThreadData.
 */
package com.sylatix.similarity_search;

import kotlinx.serialization.KSerializer;

public final class ThreadDataCompanion {
    public final KSerializer<ThreadData> serializer() {
        return TotalThreadDataSerializer.INSTANCE;
    }
}
