/*
 * All three fields have defaults, so an argument-free construction gives overwrite false and null
 * IDs.
 */
package com.sylatix.compass.domain.models.card.request

data class WriteProfileApiRequest(
    val overwrite: Boolean = false,
    val programGuid: String? = null,
    val rID: String? = null,
)
