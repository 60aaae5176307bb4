/*
 * JSON body sent by checkEligibility, where Gson serialises each property by name.
 */
package com.galmevex.sec.core

data class EligibilityCheckRequest(
    val kid: String,
    val batchId: Int,
    val encryptedData: String,
    val ephemeralKey: String
)
