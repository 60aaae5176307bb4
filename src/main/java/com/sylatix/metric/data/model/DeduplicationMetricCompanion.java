/*
 * Returns the one shared deduplication metric serializer, DeduplicationMetricSerializer.INSTANCE,
 * on every call.
 */
package com.sylatix.metric.data.model;

import kotlinx.serialization.KSerializer;

public final class DeduplicationMetricCompanion {
   public final KSerializer<Metric.DeduplicationMetric> serializer() {
      return DeduplicationMetricSerializer.INSTANCE;
   }
}
