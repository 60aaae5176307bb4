package com.sylatix.metric.data.model

import kotlinx.serialization.Serializable

/**
 * Only previousBatchID may be null. batchID and nextBatchID are always present.
 */
@Serializable
internal data class MetricsMetadata(
    val previousBatchID: String?,
    val batchID: String,
    val nextBatchID: String,
    val batchNumber: Long
)
