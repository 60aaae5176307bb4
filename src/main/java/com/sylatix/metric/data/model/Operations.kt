package com.sylatix.metric.data.model

import com.sylatix.metric.ModalityTypeSerializer
import kotlinx.serialization.Serializable

/**
 * modality is encoded by ModalityTypeSerializer instead of the type's default serializer.
 */
@Serializable
data class Operations(
    val duration: Long,
    @Serializable(with = ModalityTypeSerializer::class)
    val modality: ModalityType,
    val operationType: String
)
