/*
 * A plain class, so it has no generated equals or copy; qrCpUserProfile defaults to an empty
 * array.
 */
package com.sylatix.compass.domain.models.card.request

class VerifyPasscodeRequest(
    val programGUID: String,
    val rID: String? = null,
    val passcode: String,
    val formFactor: String,
    val qrCpUserProfile: ByteArray = byteArrayOf()
)
