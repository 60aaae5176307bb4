/*
 * Assembles a registration-request JWT from a builder. Four required values come through the
 * Builder constructor and the rest through chained setters, and build captures them into a request
 * whose compact produces the token string. Modalities are stored as JSON text and the user profile
 * bytes as an encoded string, which JwtRegisterUserRequestParser decodes again. ParseBuilder is
 * the reading side: it pairs a token with an optional key for that parser.
 */
package com.sylatix.compass.jwt

import com.sylatix.compass.model.biometrictoken.FormFactor
import com.sylatix.compass.model.biometrictoken.Modality
import io.jsonwebtoken.Jwts
import o.ByteStringCodec
import com.google.gson.Gson
import com.google.gson.JsonNull
import java.security.Key
import java.util.Date

/**
 * The constructor is private, so instances come only from Builder.build, which copies the
 * builder's values at that moment; later setter calls on the builder leave a built request
 * unchanged.
 */
class JwtRegisterUserRequest private constructor(
    builder: Builder
) {

    private val iss: String = builder.iss
    private val aud: String? = builder.aud
    private val iat: Date = builder.iat
    private val exp: Date? = builder.exp
    private val jti: String = builder.jti
    private val progId: String = builder.progId
    private val key: Key? = builder.key
    private val modalities: List<Modality>? = builder.modalities
    private val formfactor: FormFactor? = builder.formFactor
    private val cpUserProfile: String? = builder.cpUserProfile

    fun compact(): String {
        // The token is signed only when a key was given. Without one it stays unsigned and must be
        // read through a ParseBuilder that has no key.
        val jwtBuilder = Jwts.builder()
            .apply { key?.let { signWith(it) } }
            .setIssuer(iss)
            .setIssuedAt(iat)
            .setId(jti)
            .claim(JwtConstants.CLAIM_PROG_ID, progId)
            .claim(JwtConstants.CLAIM_MODALITY_TYPE, Gson().let { jsonSerializer ->
                modalities?.let { modality ->
                    jsonSerializer.toJson(modality, modality.javaClass)
                } ?: jsonSerializer.toJson(JsonNull.INSTANCE)
            })
            .claim(JwtConstants.CLAIM_FORM_FACTOR, formfactor)
            .claim(JwtConstants.CLAIM_CP_USER_PROFILE, cpUserProfile)
            .setExpiration(exp)
            .setAudience(aud)
        return jwtBuilder.compact()
    }

    /**
     * Each setter returns this, so a call such as Builder(iss, iat, jti,
     * progId).aud(a).signWith(k).build() reads as one expression.
     */
    class Builder(
        val iss: String,
        val iat: Date,
        val jti: String,
        val progId: String
    ) {
        fun aud(aud: String): Builder{
            this.aud = aud
            return this
        }
        
        fun exp(exp: Date): Builder{
            this.exp = exp
            return this
        }
        
        fun signWith(key: Key): Builder{
            this.key = key
            return this
        }
        
        fun build(): JwtRegisterUserRequest {
            return JwtRegisterUserRequest(this)
        }

        /**
         * Optional values start as null and have private setters, so outside code changes them
         * only through the chained methods.
         */
        var aud: String? = null
            private set
        var exp: Date? = null
            private set
        var key: Key? = null

        var modalities: List<Modality>? = null
            private set
        var formFactor: FormFactor? = null
            private set
        var cpUserProfile: String? = null
            private set

        var biometricConsentId: String? = null
            private set

        fun setModalities(modalities: List<Modality>): Builder {
            this.modalities = modalities
            return this
        }

        fun setFormFactor(formFactor: FormFactor): Builder {
            this.formFactor = formFactor
            return this
        }

        /**
         * The bytes are stored already encoded as a string so they can sit in a claim;
         * getCpUserProfileClaim decodes them.
         */
        fun setCpUserProfile(cpUserProfile: ByteArray): Builder {
            this.cpUserProfile = ByteStringCodec.encode(cpUserProfile)
            return this
        }

        @Deprecated(
            message = "This constructed is deprecated",
            level = DeprecationLevel.WARNING,
            replaceWith = ReplaceWith(
                "Builder(iss, iat, jti, progId)",
                "java.util.Date",
                "com.sylatix.compass.jwt.JwtRegisterUserRequest"
            )
        )
        /**
         * Delegates to the primary constructor, so the four required fields are set first, then
         * records biometricConsentId on the builder.
         */
        constructor(
            iss: String,
            iat: Date,
            jti: String,
            progId: String,
            biometricConsentId: String? = null
        ) : this(iss, iat, jti, progId) {
            this.biometricConsentId = biometricConsentId
        }
    }

    class ParseBuilder(val token: String) {
        var key: Key? = null
        fun setSigningKey(key: Key): ParseBuilder {
            this.key = key
            return this
        }
        fun build() = JwtRegisterUserRequestParser(this)
    }
}
