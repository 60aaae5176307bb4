package com.sylatix.compass.kernel.core.util

/**
 * Model for reading app data blob
 */
data class ReadAppDataBlob(
    val rID: String? = null,
    val reliantAppGUID: String?,
    val programGuid: String ?= null,
    var isShared: Boolean
)
