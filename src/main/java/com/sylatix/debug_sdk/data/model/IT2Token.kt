package com.sylatix.debug_sdk.data.model

import kotlinx.serialization.Serializable

/**
 * Not a data class, so instances compare by reference, not by token contents.
 */
@Serializable
class IT2Token(
    val modality: String,
    val attemptId: String,
    val token: ByteArray
)
