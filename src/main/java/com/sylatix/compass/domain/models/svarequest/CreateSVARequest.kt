/*
 * Creation request carrying SVA data with program and reliant app GUIDs; rID is optional and
 * isProgramSpace defaults to false.
 */
package com.sylatix.compass.domain.models.svarequest

import com.sylatix.compass.domain.models.card.SvaDataEntity

data class CreateSVARequest(
    val programGuid: String,
    val reliantAppGuid: String,
    val rID: String? = null,
    val svaData: SvaDataEntity,
    val isProgramSpace: Boolean = false
)
