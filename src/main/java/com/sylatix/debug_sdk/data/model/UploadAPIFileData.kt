package com.sylatix.debug_sdk.data.model

import kotlinx.serialization.Serializable

/**
 * Data Transfer Object class for Uploading file.
 * @property filename name of the file.
 * @property data file data.
 */
@Serializable
data class UploadAPIFileData(
    var filename: String,
    var data: String
)
