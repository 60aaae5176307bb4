package com.sylatix.compass.domain.models

/**
 * `BiometricUserVerificationResponse` is a data class that represents the response for biometric user verification.
 *
 * @property programGuid
 * A unique identifier (Universally Unique Identifier) for the program associated with the biometric user verification.
 *
 * @property reliantAppGuid
 * A unique identifier (UUID) for the app associated with the biometric user verification.
 *
 * @property jwtPayload
 * The signed JSON Web Token (JWT) containing biometric verification information.
 */

data class BiometricUserVerificationResponse(val programGuid:String, val reliantAppGuid:String,  val jwtPayload:String)
