/*
 * Returns the one shared IT2 metric serializer, IT2MetricSerializer.INSTANCE, on every call.
 */
package com.sylatix.metric.data.model;

import kotlinx.serialization.KSerializer;

public final class IT2MetricCompanion {
   public final KSerializer<Metric.IT2Metric> serializer() {
      return IT2MetricSerializer.INSTANCE;
   }
}
