package com.sylatix.compass.data.model.service.response

/**
 * All fields are mutable and default to null, allowing a no-argument constructor.
 */
data class ModalityMetaDataResponse(
    var faceOrder: String? = null,
    var faceVendor: String? = null,
    var fingerprintOrder: String? = null,
    var fingerprintVendor: String? = null,
    var leftPalmOrder: String? = null,
    var rightPalmOrder: String? = null,
    var leftPalmVendor: String? = null,
    var rightPalmVendor: String? = null
)
