/*
 * Request data where only programGuid is required; rID and reliantAppGuid default to null.
 */
package com.sylatix.compass.domain.models.device

data class ConsumerDeviceNumberRequest(
    val programGuid: String,
    val rID: String? = null,
    val reliantAppGuid: String? = null
)
