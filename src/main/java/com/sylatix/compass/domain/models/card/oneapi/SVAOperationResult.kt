/*
 * Bundles a signing input with its signed data, which may be null, and a device id.
 */
package com.sylatix.compass.domain.models.card.oneapi

data class SVAOperationResult(val signingInput: String, val signedData: String?, val poiDeviceId: String)
