/*
 * Eligibility check result, which holds only a status string from the JSON.
 */
package com.galmevex.sec.core

data class EligibilityResponse(val status: String)
