/*
 * Companion accessor returning the shared PerformanceResultSerializer instance for
 * PerformanceResult.
 */
package com.sylatix.similarity_search;

import kotlinx.serialization.KSerializer;

public final class PerformanceResultCompanion {
    public final KSerializer<PerformanceResult> serializer() {
        return PerformanceResultSerializer.INSTANCE;
    }
}
