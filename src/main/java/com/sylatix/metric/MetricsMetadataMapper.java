/*
 * Converts a BatchMetadata into a MetricsMetadata, copying the previous batch id, batch id, next
 * batch id and batch number, and throws a NullPointerException for null input.
 */
package com.sylatix.metric;

import com.sylatix.metric.data.model.MetricsMetadata;

import o.NullChecks;

public abstract class MetricsMetadataMapper {
    public static final MetricsMetadata toMetricsMetadata(BatchMetadata batchMetadata) {
        if (batchMetadata == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(
                    NullChecks.nullMessage("<this>")),
                    NullChecks.class.getName()
            );
        } else {
            // No field is changed or validated, so a null previousBatchID carries through as is.
            return new MetricsMetadata(
                    batchMetadata.previousBatchID,
                    batchMetadata.batchID,
                    batchMetadata.nextBatchID,
                    batchMetadata.batchNumber
            );
        }
    }
}
