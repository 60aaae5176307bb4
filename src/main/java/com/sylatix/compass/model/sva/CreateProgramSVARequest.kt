/*
 * Groups program and app GUIDs, an optional rID and an SVA.
 */
package com.sylatix.compass.model.sva

data class CreateProgramSVARequest (
        val programGUID: String,
        val reliantAppGuid: String,
        val rID: String? = null,
        val sva: SVA
)
