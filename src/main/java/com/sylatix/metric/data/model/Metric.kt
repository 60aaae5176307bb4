/*
 * Defines a sealed set of serializable metric records, each exposing its creation time and
 * identifier through the base type. Each subclass names its own serializer. Its writeSelf function
 * encodes elements by fixed index, and its seen0 constructor rebuilds an instance from decoded
 * values and a bitmask of which elements were read. Required elements take the low bits in
 * declaration order and must all be present. timestamp and uuid come last; when absent they take
 * the current time and a new random UUID.
 */
package com.sylatix.metric.data.model

import com.sylatix.metric.ModalityTypeSerializer
import com.sylatix.utils_data.MetricContext
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.internal.throwMissingFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import com.sylatix.metric.OperationsSerializer

/**
 * The sealed type is serialized polymorphically. Each subclass's SerialName (DEDUPLICATION, IT2 or
 * ENCODING) tags which subclass a record holds, and the with argument on each subclass picks the
 * serializer that encodes its body.
 */
@Serializable
sealed class Metric {

    /**
     * Each subclass returns its own timestamp field here, so code holding a plain Metric reads the
     * time without a cast.
     */
    abstract val createdTimestamp: Long
    /**
     * Each subclass forwards its uuid field. Unless one is passed in, that field is a random UUID
     * string made at construction.
     */
    abstract val UUID: String

    /**
     * Elements are indexed 0 to 7 in constructor order. Indices 0 to 5 are required (mask 0x3f),
     * timestamp is bit 64 and uuid is bit 128. Example: seen0 0x7f keeps the decoded timestamp but
     * draws a new uuid. With seen0 0x3e, context is absent, so the check inside also throws the
     * missing-field error before any !! is reached.
     */
    @Serializable(with = DeduplicationMetricSerializer::class)
    @SerialName("DEDUPLICATION")
    data class DeduplicationMetric(
        val context: MetricContext,
        val duration: Long,
        val modalityOrder: List<String>,
        val operations: List<Operations>,
        val status: Int,
        val subtype: DeduplicationType,
        val timestamp: Long = System.currentTimeMillis(),
        val uuid: String = java.util.UUID.randomUUID().toString(),
    ) : Metric() {
        override val createdTimestamp: Long get() = timestamp
        override val UUID: String get() = uuid

        /**
         * The constructor DeduplicationMetricSerializer decodes with: bit i of seen0 is set for each element read;
         * an element left out takes its default, and a required one left out fails.
         */
        @OptIn(InternalSerializationApi::class)
        constructor(
            seen0: Int, context: MetricContext?, duration: Long, modalityOrder: List<String>?, operations: List<Operations>?, status: Int, subtype: DeduplicationType?, timestamp: Long, uuid: String?,
            @Suppress("UNUSED_PARAMETER") serializationConstructorMarker: Any?
        ) : this(
            context.also { if (seen0 and 0x3f != 0x3f) throwMissingFieldException(seen0, 0x3f, DeduplicationMetricSerializer.descriptor) }!!,
            duration,
            modalityOrder!!,
            operations!!,
            status,
            subtype!!,
            if (seen0 and 64 != 0) timestamp else System.currentTimeMillis(),
            if (seen0 and 128 != 0) uuid!! else java.util.UUID.randomUUID().toString()
        )

        /**
         * $childSerializers and writeSelf share element indices. Slots 1, 4, 6 and 7 are null
         * because duration, status, timestamp and uuid are written with primitive encode calls
         * rather than a serializer.
         */
        companion object {
            /** The serializers of the elements that need their own, by element index. */
            @JvmField
            val `$childSerializers`: Array<KSerializer<*>?> = arrayOf(MetricContext.serializer(), null, ListSerializer(String.serializer()), ListSerializer(OperationsSerializer.instance), null, DeduplicationType.serializer(), null, null)

            /** Writes the elements in descriptor order for DeduplicationMetricSerializer; a default is written when it differs or the format asks. */
            @JvmStatic
            @JvmName("write\$Self\$metric_prodRelease")
            @Suppress("UNCHECKED_CAST")
            fun writeSelf(self: DeduplicationMetric, output: CompositeEncoder, serialDesc: SerialDescriptor) {
                // The unchecked casts hold only while each array slot keeps the serializer for the
                // element at the same index. Reordering the array or the properties breaks this
                // pairing.
                output.encodeSerializableElement(serialDesc, 0, `$childSerializers`[0] as KSerializer<MetricContext>, self.context)
                output.encodeLongElement(serialDesc, 1, self.duration)
                output.encodeSerializableElement(serialDesc, 2, `$childSerializers`[2] as KSerializer<List<String>>, self.modalityOrder)
                output.encodeSerializableElement(serialDesc, 3, `$childSerializers`[3] as KSerializer<List<Operations>>, self.operations)
                output.encodeIntElement(serialDesc, 4, self.status)
                output.encodeSerializableElement(serialDesc, 5, `$childSerializers`[5] as KSerializer<DeduplicationType>, self.subtype)
                // Indices 6 and 7 are the optional elements. A record read back without them gets
                // the current time and a new random uuid from the decoding constructor.
                if (output.shouldEncodeElementDefault(serialDesc, 6) || self.timestamp != System.currentTimeMillis()) output.encodeLongElement(serialDesc, 6, self.timestamp)
                if (output.shouldEncodeElementDefault(serialDesc, 7) || self.uuid != java.util.UUID.randomUUID().toString()) output.encodeStringElement(serialDesc, 7, self.uuid)
            }
        }
    }

    /**
     * Element indices are duration 0, modality 1 and status 2, all required (mask 0x7). timestamp
     * is bit 8 and uuid is bit 16. Example: seen0 0x7 yields a metric stamped with the decode time
     * and a fresh uuid.
     */
    @Serializable(with = IT2MetricSerializer::class)
    @SerialName("IT2")
    data class IT2Metric(
        val duration: Long,
        @Serializable(with = ModalityTypeSerializer::class)
        val modality: ModalityType,
        val status: Int,
        val timestamp: Long = System.currentTimeMillis(),
        val uuid: String = java.util.UUID.randomUUID().toString(),
    ) : Metric() {
        override val createdTimestamp: Long get() = timestamp
        override val UUID: String get() = uuid

        /**
         * The constructor IT2MetricSerializer decodes with: bit i of seen0 is set for each element read;
         * an element left out takes its default, and a required one left out fails.
         */
        @OptIn(InternalSerializationApi::class)
        constructor(
            seen0: Int, duration: Long, modality: ModalityType?, status: Int, timestamp: Long, uuid: String?,
            @Suppress("UNUSED_PARAMETER") serializationConstructorMarker: Any?
        ) : this(
            duration.also { if (seen0 and 0x7 != 0x7) throwMissingFieldException(seen0, 0x7, IT2MetricSerializer.descriptor) },
            modality!!,
            status,
            if (seen0 and 8 != 0) timestamp else System.currentTimeMillis(),
            if (seen0 and 16 != 0) uuid!! else java.util.UUID.randomUUID().toString()
        )

        /**
         * This companion has no child-serializer array. modality, the only non-primitive element,
         * is written directly through ModalityTypeSerializer.INSTANCE.
         */
        companion object {
            /** Writes the elements in descriptor order for IT2MetricSerializer; a default is written when it differs or the format asks. */
            @JvmStatic
            @JvmName("write\$Self\$metric_prodRelease")
            @Suppress("UNCHECKED_CAST")
            fun writeSelf(self: IT2Metric, output: CompositeEncoder, serialDesc: SerialDescriptor) {
                output.encodeLongElement(serialDesc, 0, self.duration)
                // Uses ModalityTypeSerializer, the same serializer the modality property is
                // annotated with.
                output.encodeSerializableElement(serialDesc, 1, ModalityTypeSerializer.INSTANCE as KSerializer<ModalityType>, self.modality)
                output.encodeIntElement(serialDesc, 2, self.status)
                if (output.shouldEncodeElementDefault(serialDesc, 3) || self.timestamp != System.currentTimeMillis()) output.encodeLongElement(serialDesc, 3, self.timestamp)
                if (output.shouldEncodeElementDefault(serialDesc, 4) || self.uuid != java.util.UUID.randomUUID().toString()) output.encodeStringElement(serialDesc, 4, self.uuid)
            }
        }
    }

    /**
     * Element indices are duration 0, liveness 1, modality 2 and status 3, all required (mask
     * 0xf). timestamp is bit 16 and uuid is bit 32. Example: seen0 0x27 has uuid but lacks status
     * (bit 8), so decoding throws the missing-field error.
     */
    @Serializable(with = EncodingMetricSerializer::class)
    @SerialName("ENCODING")
    data class EncodingMetric(
        val duration: Long,
        val liveness: Boolean,
        @Serializable(with = ModalityTypeSerializer::class)
        val modality: ModalityType,
        val status: Int,
        val timestamp: Long = System.currentTimeMillis(),
        val uuid: String = java.util.UUID.randomUUID().toString(),
    ) : Metric() {
        override val createdTimestamp: Long get() = timestamp
        override val UUID: String get() = uuid

        /**
         * The constructor EncodingMetricSerializer decodes with: bit i of seen0 is set for each element read;
         * an element left out takes its default, and a required one left out fails.
         */
        @OptIn(InternalSerializationApi::class)
        constructor(
            seen0: Int, duration: Long, liveness: Boolean, modality: ModalityType?, status: Int, timestamp: Long, uuid: String?,
            @Suppress("UNUSED_PARAMETER") serializationConstructorMarker: Any?
        ) : this(
            duration.also { if (seen0 and 0xf != 0xf) throwMissingFieldException(seen0, 0xf, EncodingMetricSerializer.descriptor) },
            liveness,
            modality!!,
            status,
            if (seen0 and 16 != 0) timestamp else System.currentTimeMillis(),
            if (seen0 and 32 != 0) uuid!! else java.util.UUID.randomUUID().toString()
        )

        /**
         * Like IT2Metric's companion, this one holds only writeSelf. Its indices must stay in step
         * with the masks the seen0 constructor tests.
         */
        companion object {
            /** Writes the elements in descriptor order for EncodingMetricSerializer; a default is written when it differs or the format asks. */
            @JvmStatic
            @JvmName("write\$Self\$metric_prodRelease")
            @Suppress("UNCHECKED_CAST")
            fun writeSelf(self: EncodingMetric, output: CompositeEncoder, serialDesc: SerialDescriptor) {
                output.encodeLongElement(serialDesc, 0, self.duration)
                output.encodeBooleanElement(serialDesc, 1, self.liveness)
                output.encodeSerializableElement(serialDesc, 2, ModalityTypeSerializer.INSTANCE as KSerializer<ModalityType>, self.modality)
                output.encodeIntElement(serialDesc, 3, self.status)
                // Indices 4 and 5 correspond to the 16 and 32 bits the decoding constructor
                // checks, so moving a property shifts both sides.
                if (output.shouldEncodeElementDefault(serialDesc, 4) || self.timestamp != System.currentTimeMillis()) output.encodeLongElement(serialDesc, 4, self.timestamp)
                if (output.shouldEncodeElementDefault(serialDesc, 5) || self.uuid != java.util.UUID.randomUUID().toString()) output.encodeStringElement(serialDesc, 5, self.uuid)
            }
        }
    }

    companion object
}
