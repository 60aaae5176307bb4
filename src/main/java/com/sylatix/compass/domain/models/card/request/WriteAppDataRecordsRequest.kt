/*
 * Batches a list of ApplicationRecord entries into one request; isShared is mutable and defaults
 * to false.
 */
package com.sylatix.compass.domain.models.card.request

data class WriteAppDataRecordsRequest(
    val appDataRecord: List<ApplicationRecord>,
    val programGuid: String,
    val rID: String? = null,
    val reliantAppGuid: String,
    var isShared: Boolean = false
)
