/*
 * Request to list SVAs; rID is optional and isProgramSpace defaults to false.
 */
package com.sylatix.compass.domain.models.svarequest

data class ReadSVAListRequest(
    val programGuid: String,
    val rID: String? = null,
    val reliantAppGuid: String,
    val isProgramSpace: Boolean = false
)
