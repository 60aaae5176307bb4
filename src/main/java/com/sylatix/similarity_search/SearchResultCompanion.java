/*
 * Returns the shared ModalityThreadDataSerializer instance as the KSerializer for TimingRecord.
 */
package com.sylatix.similarity_search;

import kotlinx.serialization.KSerializer;

public final class SearchResultCompanion {
    public final KSerializer<TimingRecord> serializer() {
        return ModalityThreadDataSerializer.INSTANCE;
    }
}
