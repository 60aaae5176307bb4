/*
 * Requires reliantAppGUID and programGuid, lets rID be null, and keeps isShared mutable after
 * construction.
 */
package com.sylatix.compass.domain.models.card.request

data class ReadAppDataBlobRequest(
    val rID: String? = null, val reliantAppGUID: String, val programGuid: String, var isShared: Boolean = false
)
