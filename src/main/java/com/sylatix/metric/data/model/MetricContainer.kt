package com.sylatix.metric.data.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.internal.throwMissingFieldException
import kotlinx.serialization.builtins.ListSerializer
import com.sylatix.metric.MetricContainerSerializer2
import com.sylatix.metric.MetricsMetadataSerializer

@Serializable(with = MetricContainerSerializer2::class)
data class MetricContainer(
    val deviceName: String,
    val metricsMetadata: MetricsMetadata,
    val contentMD5: String,
    val metrics: List<Metric>
) {
    /**
     * The constructor MetricContainerSerializer2 decodes with: bit i of seen0 is set for each element read;
     * an element left out takes its default, and a required one left out fails.
     */
    @OptIn(InternalSerializationApi::class)
    constructor(
        seen0: Int, deviceName: String?, metricsMetadata: MetricsMetadata?, contentMD5: String?, metrics: List<Metric>?,
        @Suppress("UNUSED_PARAMETER") serializationConstructorMarker: Any?
    ) : this(
        deviceName.also { if (seen0 and 0xf != 0xf) throwMissingFieldException(seen0, 0xf, MetricContainerSerializer2.descriptor) }!!,
        metricsMetadata!!,
        contentMD5!!,
        metrics!!
    )

    companion object {
        /** The serializers of the elements that need their own, by element index. */
        @JvmField
        val `$childSerializers`: Array<KSerializer<*>?> = arrayOf(null, null, null, ListSerializer(Metric.serializer()))

        /** Writes the elements in descriptor order for MetricContainerSerializer2; a default is written when it differs or the format asks. */
        @JvmStatic
        @JvmName("write\$Self\$metric_prodRelease")
        @Suppress("UNCHECKED_CAST")
        fun writeSelf(self: MetricContainer, output: CompositeEncoder, serialDesc: SerialDescriptor) {
            output.encodeStringElement(serialDesc, 0, self.deviceName)
            output.encodeSerializableElement(serialDesc, 1, MetricsMetadataSerializer.INSTANCE as KSerializer<MetricsMetadata>, self.metricsMetadata)
            output.encodeStringElement(serialDesc, 2, self.contentMD5)
            output.encodeSerializableElement(serialDesc, 3, `$childSerializers`[3] as KSerializer<List<Metric>>, self.metrics)
        }
    }
}
