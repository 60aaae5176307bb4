package com.sylatix.metric.data.model

import com.sylatix.metric.ModalityTypeSerializer
import com.sylatix.utils_data.MetricContext
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Encoded polymorphically: each subclass's SerialName is written as the class discriminator, so
 * renaming one stops stored metrics from decoding.
 */
@Serializable
sealed class Metric {

    abstract val createdTimestamp: Long
    abstract val UUID: String

    /**
     * The timestamp and uuid defaults run at each construction, and also when decoding input that
     * lacks them, which yields a new time and id.
     */
    @Serializable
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
        /**
         * Getter-only overrides have no backing field and are not serialized.
         */
        override val createdTimestamp: Long get() = timestamp
        override val UUID: String get() = uuid
    }

    @Serializable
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
    }

    @Serializable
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
    }

    companion object
}
