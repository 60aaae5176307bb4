package com.sylatix.debug_sdk.data.model.face

import kotlinx.serialization.Serializable

/**
 * No field has a default, so decoding fails if any of the three is missing.
 */
@Serializable
data class OperationDebugData(
    val duration: Long,
    val name: String,
    val imageName: String
) {
    companion object
}
