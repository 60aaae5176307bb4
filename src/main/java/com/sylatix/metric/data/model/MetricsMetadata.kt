package com.sylatix.metric.data.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.internal.throwMissingFieldException
import kotlinx.serialization.builtins.serializer
import com.sylatix.metric.MetricsMetadataSerializer

/**
 * Only previousBatchID may be null. batchID and nextBatchID are always present.
 */
@Serializable(with = MetricsMetadataSerializer::class)
data class MetricsMetadata(
    val previousBatchID: String?,
    val batchID: String,
    val nextBatchID: String,
    val batchNumber: Long
) {
    /**
     * The constructor MetricsMetadataSerializer decodes with: bit i of seen0 is set for each element read;
     * an element left out takes its default, and a required one left out fails.
     */
    @OptIn(InternalSerializationApi::class)
    constructor(
        seen0: Int, previousBatchID: String?, batchID: String?, nextBatchID: String?, batchNumber: Long,
        @Suppress("UNUSED_PARAMETER") serializationConstructorMarker: Any?
    ) : this(
        previousBatchID.also { if (seen0 and 0xf != 0xf) throwMissingFieldException(seen0, 0xf, MetricsMetadataSerializer.descriptor) },
        batchID!!,
        nextBatchID!!,
        batchNumber
    )

    companion object {
        /** Writes the elements in descriptor order for MetricsMetadataSerializer; a default is written when it differs or the format asks. */
        @JvmStatic
        @JvmName("write\$Self\$metric_prodRelease")
        @Suppress("UNCHECKED_CAST")
        fun writeSelf(self: MetricsMetadata, output: CompositeEncoder, serialDesc: SerialDescriptor) {
            output.encodeNullableSerializableElement(serialDesc, 0, String.serializer() as KSerializer<String>, self.previousBatchID)
            output.encodeStringElement(serialDesc, 1, self.batchID)
            output.encodeStringElement(serialDesc, 2, self.nextBatchID)
            output.encodeLongElement(serialDesc, 3, self.batchNumber)
        }
    }
}
