/*
 * Read request naming a single svaUnit; rID is optional and isProgramSpace defaults to false.
 */
package com.sylatix.compass.domain.models.svarequest

data class ReadSVARequest(
    val programGuid: String,
    val rID: String? = null,
    val reliantAppGuid: String,
    val svaUnit: String,
    val isProgramSpace: Boolean = false
)
