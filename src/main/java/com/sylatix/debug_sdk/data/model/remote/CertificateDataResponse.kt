package com.sylatix.debug_sdk.data.model.remote

import kotlinx.serialization.Serializable

/**
 * Decoding fails if the certificate field is missing, since it has no default.
 */
@Serializable
internal class CertificateDataResponse(val certificate: String)
