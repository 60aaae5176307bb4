/*
 * Holds a consent reply: status, message, consent ID and error code.
 */
package com.sylatix.compass.kernel.core.util

internal data class UnifiedConsentResponse(
    val responseStatus: Int,
    val message: String,
    val consentId: String,
    val errorCode: Int
)
