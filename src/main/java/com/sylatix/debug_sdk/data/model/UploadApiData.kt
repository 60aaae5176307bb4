package com.sylatix.debug_sdk.data.model

import kotlinx.serialization.Serializable

/**
 * finished is nullable but has no default, so decoding still requires the key.
 */
@Serializable
data class UploadApiData(
    var sessionId: String,
    var finished: Boolean?,
    var timestamp: Long,
    var files: List<UploadAPIFileData>
)
