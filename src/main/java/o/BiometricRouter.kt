/*
 * Turns a signed JWT from a calling app into an Intent for the biometric landing activity,
 * carrying a parsed request and a numeric capture purpose. Each entry point looks up the caller's
 * stored public key by app GUID and verifies the JWT with it. It then reads claims, or
 * deserializes the JSON payload claim, into a request object and attaches it under one shared
 * extra key. Every entry point builds on landingIntent and catches any exception, returning a
 * landing intent that carries only an error descriptor.
 */
package o

import android.content.ComponentName
import android.content.Intent
import android.os.Parcelable
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.sylatix.compass.base.OperationMode
import com.sylatix.compass.exceptions.JwtParseException
import com.sylatix.compass.jwt.BioTokenGenerationRequest
import com.sylatix.compass.jwt.BioTokenVerificationRequest
import com.sylatix.compass.jwt.CompassEncodedKeySpec
import com.sylatix.compass.jwt.JWTRequestModel
import com.sylatix.compass.jwt.JWTRequestParser
import com.sylatix.compass.jwt.JwtRegisterUserRequest
import com.sylatix.compass.jwt.RegisterUserForBioTokenRequest
import com.sylatix.compass.jwt.RegiterUserForBioTokenRequest
import com.sylatix.compass.kernel.core.util.KernelServiceVersion
import com.sylatix.compass.model.biometric.CaptureBiometricRequest
import io.jsonwebtoken.Jwts
import java.io.StringReader
import java.util.LinkedHashMap

class BiometricRouter(
    private val kernelServiceVersion: KernelServiceVersion,
    private val dataSourceProvider: DataSourceProvider
) {
    /**
     * Message for the JwtParseException raised when no key string is stored for the caller or
     * getKey yields null.
     */
    private val missingKeyMessage: String =
        "Need Client Public key to perform this task."

    /**
     * Base Intent for every path; the V2 landing activity is targeted only when
     * kernelServiceVersion is V2.
     */
    fun landingIntent(): Intent =
        Intent(Intent.ACTION_MAIN).apply {
            component = ComponentName(
                "com.sylatix.compass.kernel",
                "com.sylatix.compass.kernel.BiometricLandingActivity".takeUnless {
                    // takeUnless yields null when the version is V2, so the elvis supplies the V2
                    // class name; any other version keeps the first name.
                    this@BiometricRouter.kernelServiceVersion == KernelServiceVersion.V2
                } ?: "com.sylatix.compass.kernel.BiometricLandingActivityV2"
            )
            // SINGLE_TOP with CLEAR_TOP lets a running landing activity receive the intent and
            // clears activities above it, instead of stacking a new copy.
            flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
        }

    /**
     * Verifies the JWT through JwtRegisterUserRequest, reads the modty and progid claims and sends
     * a CaptureBiometricRequest with purpose 2.
     */
    fun identificationIntent(jwt: String, reliantAppGuid: String): Intent {
        try {
            // Only a fixed placeholder is logged, so the token text itself never reaches the log.
            AppLogger.debug(TAG, "JWT-In: [redacted]")

            // An unknown GUID gives a null detail; the safe calls carry that null into publicKey
            // and so into the missing-key branch.
            val publicKeyString = dataSourceProvider.localDataSource().getAppInstanceDetail(reliantAppGuid)?.value
            val publicKey = publicKeyString?.let { CompassEncodedKeySpec.getKey(it) }
            if (publicKey != null) {
                val parser = JwtRegisterUserRequest
                    .ParseBuilder(jwt)
                    .setSigningKey(publicKey)
                    .build()

                val claims = parser.claims()
                // modty and progid must be present as strings: a null or non-string value makes
                // the cast throw, which the catch turns into an error intent.
                val requestedModality = claims?.get("modty") as String
                val modalityUi = parser.getModalitiesClaim(requestedModality)
                // The issuer is the first argument and the third is passed as null.
                val captureRequest = CaptureBiometricRequest(claims?.issuer, claims?.get("progid") as String, null, modalityUi)
                AppLogger.debug(TAG, "getUserIdentificationActivityIntent modalities: $modalityUi")

                // Purpose 2 marks identification; the other methods send 7, 8 or 10 under the same
                // extra key.
                return landingIntent().apply {
                    putExtra("user_biometric_request", captureRequest)
                    putExtra(
                        "biometricCapturePurpose",
                        2
                    )
                }
            } else {
                // Thrown inside the try, so a missing key is reported like a parse failure,
                // through the error extra.
                throw JwtParseException(missingKeyMessage)
            }

        } catch (e: Exception) {
            // Every failure, from a bad signature to a failed cast, ends here with an intent that
            // has the descriptor but no request or purpose extra.
            val descriptor = ErrorMessages.describe(e)

            AppLogger.error(TAG, "Exception in parsing identification JWT", e)

            return landingIntent().apply {
                putExtra("error", descriptor)
            }
        }
    }

    /**
     * The payload claim holds a JSON string, which Gson turns into a BioTokenGenerationRequest
     * sent with purpose 7.
     */
    fun bioTokenIntent(jwt: String, reliantAppGUID: String): Intent {
        try {
            AppLogger.debug(TAG, "JWT-In: [redacted]")

            val publicKeyString = dataSourceProvider.localDataSource().getAppInstanceDetail(reliantAppGUID)?.value
            val publicKey = publicKeyString?.let { CompassEncodedKeySpec.getKey(it) }
            if (publicKey != null) {
                val requestParser = JWTRequestParser(publicKey)
                // parseClaimsJws checks the signature against the caller's key and throws on a
                // mismatch, an unsigned token or an expired one; only then is the body read.
                val claims = Jwts.parser().setSigningKey(requestParser.key).build().parseClaimsJws(jwt).body
                val gson = GsonBuilder().create()
                val payloadJson = claims?.get("payload") as String
                // The subclass's captured type tells Gson the concrete target, so fromJson builds
                // a BioTokenGenerationRequest instead of a generic map.
                val typeToken = TypeToken.get(BioTokenGenerationTypeToken().type)
                // The JSON payload claim is wrapped together with the registered JWT claims
                val request = JWTRequestModel(
                    gson.fromJson(StringReader(payloadJson), typeToken),
                    claims.issuer,
                    claims.audience.first(),
                    claims.issuedAt,
                    claims.id,
                    claims.expiration
                )
                // An empty audience would already have thrown at first(); the payload is read back
                // from the model and cast to its typed form.
                val payload = request.payload as BioTokenGenerationRequest

                return landingIntent().apply {
                    putExtra("user_biometric_request", payload)
                    putExtra(
                        "biometricCapturePurpose",
                        7
                    )
                }
            } else {
                throw JwtParseException(missingKeyMessage)
            }

        } catch (e: Exception) {
            val descriptor = ErrorMessages.describe(e)

            AppLogger.error(TAG, "Exception in parsing BioToken JWT", e)

            return landingIntent().apply {
                putExtra("error", descriptor)
            }
        }
    }

    /**
     * Same flow as bioTokenIntent, with a BioTokenVerificationRequest payload and purpose 8; a
     * null jwt fails at the !! and returns the error intent.
     */
    fun bioTokenVerificationIntent(jwt: String?, reliantAppGuid: String): Intent {
        try {
            AppLogger.debug(TAG, "JWT-In: [redacted]")

            val publicKeyString = dataSourceProvider.localDataSource().getAppInstanceDetail(reliantAppGuid)?.value
            val publicKey = publicKeyString?.let { CompassEncodedKeySpec.getKey(it) }
            if (publicKey != null) {
                val requestParser = JWTRequestParser(publicKey)
                val claims = Jwts.parser().setSigningKey(requestParser.key).build().parseClaimsJws(jwt!!).body
                val gson = GsonBuilder().create()
                val payloadJson = claims?.get("payload") as String
                val typeToken = TypeToken.get(BioTokenVerificationTypeToken().type)
                val request = JWTRequestModel(
                    gson.fromJson(StringReader(payloadJson), typeToken),
                    claims.issuer,
                    claims.audience.first(),
                    claims.issuedAt,
                    claims.id,
                    claims.expiration
                )
                val payload = request.payload as BioTokenVerificationRequest

                return landingIntent().apply {
                    putExtra(
                        "biometricCapturePurpose",
                        8
                    )
                    // Extras are keyed, so putting the purpose before the request changes nothing.
                    putExtra("user_biometric_request", payload)
                }
            } else {
                throw JwtParseException(missingKeyMessage)
            }

        } catch (e: Exception) {
            val descriptor = ErrorMessages.describe(e)

            AppLogger.error(TAG, "Exception in parsing BioTokenVerification JWT", e)

            return landingIntent().apply {
                putExtra("error", descriptor)
            }
        }
    }

    /**
     * useNewDataClass picks RegisterUserForBioTokenRequest, otherwise the deprecated
     * RegiterUserForBioTokenRequest; either way the payload and its regWhenDeviceOnline flag are
     * sent with purpose 10 and a mode name.
     */
    fun registrationIntent(jwt: String, reliantAppGUID: String, useNewDataClass: Boolean, operationMode: OperationMode?): Intent {
        try {
            AppLogger.debug(TAG, "JWT-In: [redacted]")

            val publicKeyString = dataSourceProvider.localDataSource().getAppInstanceDetail(reliantAppGUID)?.value
            val publicKey = publicKeyString?.let { CompassEncodedKeySpec.getKey(it) }
            if (publicKey != null) {
                // Typed as Parcelable so both request classes fit; each branch assigns it exactly
                // once before the destructuring below.
                val registerUserRequest: Pair<Parcelable, Boolean>
                if (useNewDataClass) {
                    val requestParser = JWTRequestParser(publicKey)
                    val claims = Jwts.parser().setSigningKey(requestParser.key).build().parseClaimsJws(jwt).body
                    val gson = GsonBuilder().create()
                    val payloadJson = claims?.get("payload") as String
                    val typeToken = TypeToken.get(RegisterUserTypeToken().type)
                    val request = JWTRequestModel(
                        gson.fromJson(StringReader(payloadJson), typeToken),
                        claims.issuer,
                        claims.audience.first(),
                        claims.issuedAt,
                        claims.id,
                        claims.expiration
                    )
                    val registerRequest = request.payload as RegisterUserForBioTokenRequest

                    registerUserRequest = Pair(registerRequest, registerRequest.regWhenDeviceOnline)
                } else {
                    // This branch differs only in its TypeToken and cast, and logs a warning on
                    // every use.
                    AppLogger.warn(TAG, "Deprecated RegiterUserForBioTokenRequest data class used")

                    val requestParser = JWTRequestParser(publicKey)
                    val claims = Jwts.parser().setSigningKey(requestParser.key).build().parseClaimsJws(jwt).body
                    val gson = GsonBuilder().create()
                    val payloadJson = claims?.get("payload") as String
                    val typeToken = TypeToken.get(DeprecatedRegiterUserTypeToken().type)
                    val request = JWTRequestModel(
                        gson.fromJson(StringReader(payloadJson), typeToken),
                        claims.issuer,
                        claims.audience.first(),
                        claims.issuedAt,
                        claims.id,
                        claims.expiration
                    )
                    val registerRequest = request.payload as RegiterUserForBioTokenRequest

                    registerUserRequest = Pair(registerRequest, registerRequest.regWhenDeviceOnline)
                }

                val (payload, regWhenDeviceOnline) = registerUserRequest
                // An explicit operationMode wins; when null, regWhenDeviceOnline true gives FULL
                // and false gives BEST_AVAILABLE.
                val operationModeName = operationMode
                    ?: if (regWhenDeviceOnline) OperationMode.FULL else OperationMode.BEST_AVAILABLE

                return landingIntent().apply {
                    putExtra("user_biometric_request", payload)
                    putExtra(
                        "biometricCapturePurpose",
                        10
                    )
                    // The mode travels as its enum name string.
                    putExtra("operationMode", operationModeName.name)
                }
            } else {
                throw JwtParseException(missingKeyMessage)
            }

        } catch (e: Exception) {
            val descriptor = ErrorMessages.describe(e)

            AppLogger.error(TAG, "Exception in parsing BioTokenRegistration JWT", e)

            return landingIntent().apply {
                putExtra("error", descriptor)
            }
        }
    }

    /**
     * Always parses with RegisterUserDataTypeToken, applies the same mode fallback and also passes
     * subjectId and optional additional data.
     */
    fun registrationIntent(jwt: String, reliantAppGUID: String, operationMode: OperationMode?, subjectId: String?, additionalData: Map<String, String>?): Intent {
        try {
            AppLogger.debug(TAG, "JWT-In: [redacted]")

            val publicKeyString = dataSourceProvider.localDataSource().getAppInstanceDetail(reliantAppGUID)?.value
            val publicKey = publicKeyString?.let { CompassEncodedKeySpec.getKey(it) }
            if (publicKey != null) {
                val requestParser = JWTRequestParser(publicKey)
                val claims = Jwts.parser().setSigningKey(requestParser.key).build().parseClaimsJws(jwt).body
                val gson = GsonBuilder().create()
                val payloadJson = claims?.get("payload") as String
                val typeToken = TypeToken.get(RegisterUserDataTypeToken().type)
                val request = JWTRequestModel(
                    gson.fromJson(StringReader(payloadJson), typeToken),
                    claims.issuer,
                    claims.audience.first(),
                    claims.issuedAt,
                    claims.id,
                    claims.expiration
                )
                val registerRequest = request.payload as RegisterUserForBioTokenRequest

                val (payload, regWhenDeviceOnline) = Pair(registerRequest, registerRequest.regWhenDeviceOnline)
                val operationModeName = operationMode
                    ?: if (regWhenDeviceOnline) OperationMode.FULL else OperationMode.BEST_AVAILABLE

                return landingIntent().apply {
                    putExtra("user_biometric_request", payload)
                    putExtra(
                        "biometricCapturePurpose",
                        10
                    )
                    putExtra("operationMode", operationModeName.name)
                    // Added even when null, so the key is present with a null value.
                    putExtra("subjectId", subjectId)
                    // The LinkedHashMap copy gives putExtra a Serializable value in the caller's
                    // order; a null map adds no extra.
                    additionalData?.let { putExtra("additionalData", LinkedHashMap(it)) }
                }
            } else {
                throw JwtParseException(missingKeyMessage)
            }

        } catch (e: Exception) {
            val descriptor = ErrorMessages.describe(e)

            AppLogger.error(TAG, "Exception in parsing BioTokenRegistration JWT", e)

            return landingIntent().apply {
                putExtra("error", descriptor)
            }
        }
    }

    companion object {
        private const val TAG = "BiometricRouterHelper"
    }
}
