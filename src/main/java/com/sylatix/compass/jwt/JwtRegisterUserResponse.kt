/*
 * Builds a JSON Web Token that carries registration details for a device and program, and prepares
 * tokens for reading back. Callers create Builder with the required claims and can add a signing
 * key, match text and match results. They then call build, and compact on the result, to get the
 * token string. ParseBuilder pairs a token string with an optional key and produces a
 * JwtRegisterUserResponseParser, which needs the same key the token was signed with.
 */
package com.sylatix.compass.jwt

import com.sylatix.compass.model.biometric.BiometricMatchResult
import io.jsonwebtoken.Jwts
import java.security.Key
import java.util.Date
import com.google.gson.Gson
import com.google.gson.JsonNull

/**
 * Only Builder.build creates instances. It copies each builder property once, so reassigning a
 * builder property afterwards does not change a response that is already built.
 */
class JwtRegisterUserResponse private constructor(builder: Builder){
    private val iss: String = builder.iss
    private val sub: String? = builder.sub
    private val aud: String = builder.aud
    private val iat: Date = builder.iat
    private val exp: Date = builder.exp
    private val jti: String = builder.jti
    private val deviceId: String = builder.deviceId
    private val progId: String = builder.progId
    private val match: String? = builder.match
    private val matchResult: List<BiometricMatchResult>? = builder.matchResult
    private var key: Key? = builder.key

    fun compact(): String {
        val jwtBuilder = Jwts.builder()
                .setSubject(sub)
                .setIssuer(iss)
                .setIssuedAt(iat)
                .setId(jti)
                .setExpiration(exp)
                .setAudience(aud)
                .claim("progid", progId)
                .claim("deviceId", deviceId)
                .claim("match", match)
        // With no key the token stays unsigned, and the parser reads an unsigned token back only
        // when it is also given no key.
        key?.let { jwtBuilder.signWith(it) }
        val gson = Gson()

        // The list is stored as one JSON string claim rather than as nested claims. A null list
        // becomes the JSON text null, which getMatchResultClaim turns back into null. The list's
        // runtime class is passed as the type to serialize.
        val readerMatchResult = if(matchResult==null) gson.toJson(JsonNull.INSTANCE) else gson.toJson(
                matchResult,
                matchResult.javaClass
        )

        // The claim name biometricMatchResult is what a reader must look up to find this JSON
        // text.
        return jwtBuilder.claim("biometricMatchResult", readerMatchResult.toString()).compact()
    }

    class Builder internal constructor
    (
            val iss: String,
            val sub: String?,
            val aud: String,
            val iat: Date,
            val exp: Date,
            val jti: String,
            val deviceId: String,
            val progId: String
    )
    {
        // Optional parts left unset stay null, and a null key makes compact produce an unsigned
        // token.
        var key: Key? = null
        var match: String? = null
        var matchResult: List<BiometricMatchResult>? = null

        fun signWith(key: Key?): Builder {
            this.key = key
            return this
        }

        /**
         * @param match   String
         * To create the response object use[JwtRegisterUserResponse.Builder.build]
         */
        fun setMatch(match: String): Builder {
            this.match = match
            return this
        }

        /**
         * @param matchResult
         * [List] - [BiometricMatchResult]
         * To create the response object use[JwtRegisterUserResponse.Builder.build]
         */
        fun setBiometricMatchResult(matchResult: List<BiometricMatchResult>?): Builder {
            this.matchResult = matchResult
            return this
        }

        /**
         * @return the [JwtRegisterUserResponse]
         */
        fun build(): JwtRegisterUserResponse {
            return JwtRegisterUserResponse(this)
        }
    }

    /**
     * A parse builder.
     *
     * @constructor
     * Create a new class for parsing
     *
     * @param token the payload
     */
    class ParseBuilder(val token: String) {
        /**
         * Leaving the key null selects the unsecured parsing path in
         * JwtRegisterUserResponseParser.
         */
        var key: Key? = null

        /**
         * @param key   the Key to set up the parse
         * To create the parse object use [JwtRegisterUserResponse.ParseBuilder.build]
         */
        fun setSigningKey(key: Key): ParseBuilder {
            this.key = key
            return this
        }

        /**
         * @return a [JwtRegisterUserResponseParser] to parse the token
         */
        fun build(): JwtRegisterUserResponseParser {
            return JwtRegisterUserResponseParser(this)
        }
    }
}
