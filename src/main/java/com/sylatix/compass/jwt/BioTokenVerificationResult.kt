/*
 * Holds the outcome of a biometric token verification, with Gson names that map it to the JSON
 * keys programId, biometricMatchResult and match.
 */
package com.sylatix.compass.jwt

import com.sylatix.compass.model.biometric.BiometricMatchResult
import com.google.gson.annotations.SerializedName

@Suppress("UNUSED")
data class BioTokenVerificationResult(
    @field:SerializedName("programId")
    val programGUID: String,
    @field:SerializedName("biometricMatchResult")
    val biometricMatchResult: List<BiometricMatchResult>,
    @field:SerializedName("match")
    val match: Boolean
) {
    /**
     * The string is built by concatenation rather than through Gson, so each value appears in its
     * toString form without quoting or escaping.
     */
    override fun toString(): String =
        "{\"programId\":$programGUID, \"biometricMatchResult\":$biometricMatchResult,\"match\":$match}"
}
