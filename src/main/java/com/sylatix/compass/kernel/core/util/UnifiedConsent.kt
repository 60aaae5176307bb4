/*
 * Pairs a program ID with an integer consent value that defaults to 1.
 */
package com.sylatix.compass.kernel.core.util

internal data class UnifiedConsent(
    val consentValue: Int = 1,
    val programID: String
)
