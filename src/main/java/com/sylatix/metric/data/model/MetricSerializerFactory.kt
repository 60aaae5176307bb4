/*
 * Builds the kotlinx.serialization sealed-class serializer for Metric, pairing each of its three
 * subclasses with its own serializer by array position. Each call creates a new serializer, and a
 * subclass missing from these arrays cannot be encoded polymorphically.
 */
package com.sylatix.metric.data.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer

class MetricSerializerFactory : () -> KSerializer<Metric> {
    @OptIn(InternalSerializationApi::class)
    override operator fun invoke(): KSerializer<Metric> = SealedClassSerializer(
        "com.sylatix.metric.data.model.Metric",
        Metric::class,
        arrayOf(Metric.DeduplicationMetric::class, Metric.EncodingMetric::class, Metric.IT2Metric::class),
        arrayOf<KSerializer<out Metric>>(DeduplicationMetricSerializer.INSTANCE as KSerializer<Metric.DeduplicationMetric>, EncodingMetricSerializer.INSTANCE as KSerializer<Metric.EncodingMetric>, IT2MetricSerializer.INSTANCE as KSerializer<Metric.IT2Metric>)
    )
}
