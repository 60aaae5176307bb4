package com.sylatix.metric.data.model

import kotlinx.serialization.Serializable

/**
 * subtype has no default, so under default Json settings it must appear in input, even if null.
 */
@Serializable
internal data class ModalityType(
    val subtype: Int?,
    val type: String,
    val vendor: String
)
