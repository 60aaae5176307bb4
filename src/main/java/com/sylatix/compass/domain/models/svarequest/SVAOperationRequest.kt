/*
 * Bundles the program and reliant-app GUIDs, rID and operation; isProgramSpace defaults false.
 */
package com.sylatix.compass.domain.models.svarequest

data class SVAOperationRequest(
    val programGuid: String,
    val reliantAppGuid: String,
    val rID: String,
    val svaOperation: SVAOperation,
    val isProgramSpace: Boolean = false
)
