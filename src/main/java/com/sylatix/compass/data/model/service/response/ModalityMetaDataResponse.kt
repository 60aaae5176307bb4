/*
 * Holds an order string and a vendor string for the face, fingerprint and each palm as public
 * mutable fields that Java sees through JvmField; all default to null, so a no-argument
 * constructor exists.
 */
package com.sylatix.compass.data.model.service.response

data class ModalityMetaDataResponse(
    @JvmField var faceOrder: String? = null,
    @JvmField var faceVendor: String? = null,
    @JvmField var fingerprintOrder: String? = null,
    @JvmField var fingerprintVendor: String? = null,
    @JvmField var leftPalmOrder: String? = null,
    @JvmField var rightPalmOrder: String? = null,
    @JvmField var leftPalmVendor: String? = null,
    @JvmField var rightPalmVendor: String? = null
)
