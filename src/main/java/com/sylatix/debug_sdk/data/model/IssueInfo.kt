package com.sylatix.debug_sdk.data.model

import kotlinx.serialization.Serializable

/**
 * IssueInfo
 *
 * Represents an issue with required file to upload it.
 *
 * @property sessionId Session id
 * @property fileName File name
 * @property timestamp Timestamp
 * @property description Description
 * @property isFatal Is Fatal
 */
@Serializable
data class IssueInfo(
    val sessionId: String,
    val fileName: String,
    val timestamp: Long,
    val description: String,
    val isFatal: Boolean
)
