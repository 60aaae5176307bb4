/*
 * Returns the one shared encoding metric serializer, EncodingMetricSerializer.INSTANCE, on every
 * call.
 */
package com.sylatix.metric.data.model;

import kotlinx.serialization.KSerializer;

public final class EncodingMetricCompanion {
   public final KSerializer<Metric.EncodingMetric> serializer() {
      return EncodingMetricSerializer.INSTANCE;
   }
}
