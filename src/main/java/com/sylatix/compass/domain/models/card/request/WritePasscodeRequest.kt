/*
 * Carries a passcode and program GUID as immutable values, with rID defaulting to null.
 */
package com.sylatix.compass.domain.models.card.request

data class WritePasscodeRequest(
    val passcode: String,
    val rID: String? = null,
    val programGuid: String,
)
