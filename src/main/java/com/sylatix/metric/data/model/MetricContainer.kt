package com.sylatix.metric.data.model

import kotlinx.serialization.Serializable

@Serializable
internal data class MetricContainer(
    val deviceName: String,
    val metricsMetadata: MetricsMetadata,
    val contentMD5: String,
    val metrics: List<Metric>
) {
}
