/*
 * Returns the shared IdToGuidSerializer instance as the KSerializer for IdToGuid.
 */
package com.sylatix.similarity_search;

import com.sylatix.similarity_search.data.model.IdToGuid;

import kotlinx.serialization.KSerializer;

public final class IdToGuidCompanion {
    public final KSerializer<IdToGuid> serializer() {
        return IdToGuidSerializer.INSTANCE;
    }
}
