package com.sylatix.metric.data.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer

class MetricSerializerFactory : () -> KSerializer<Metric> {
    /**
     * The subclass and serializer arrays pair up by index, so both must list the same subclasses
     * in the same order.
     */
    @OptIn(InternalSerializationApi::class)
    override operator fun invoke(): KSerializer<Metric> = SealedClassSerializer(
        "com.sylatix.metric.data.model.Metric",
        Metric::class,
        arrayOf(Metric.DeduplicationMetric::class, Metric.EncodingMetric::class, Metric.IT2Metric::class),
        arrayOf(DeduplicationMetricSerializer, EncodingMetricSerializer, IT2MetricSerializer)
    )
}
