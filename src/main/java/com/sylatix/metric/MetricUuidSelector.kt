/*
 * Returns a metric's UUID, one piece of the checksum input.
 */
package com.sylatix.metric

import com.sylatix.metric.data.model.Metric

object MetricUuidSelector : (Metric) -> String {
    override fun invoke(metric: Metric): String = metric.UUID
}
