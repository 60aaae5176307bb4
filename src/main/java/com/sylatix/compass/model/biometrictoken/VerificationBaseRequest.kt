/*
 * Declares the fields shared by verification requests, leaving the token and modality list
 * nullable.
 */
package com.sylatix.compass.model.biometrictoken

interface VerificationBaseRequest {
    val programGUID: String
    val reliantAppGUID: String
    val bioToken: Any?
    val modality: List<Modality>?
}
