/*
 * Returns the shared MetricsMetadataSerializer instance as the kotlinx.serialization serializer
 * for MetricsMetadata.
 */
package com.sylatix.metric;

import com.sylatix.metric.data.model.MetricsMetadata;

import kotlinx.serialization.KSerializer;

public final class MetricsMetadataCompanion {
    public final KSerializer<MetricsMetadata> serializer() {
        return MetricsMetadataSerializer.INSTANCE;
    }
}
