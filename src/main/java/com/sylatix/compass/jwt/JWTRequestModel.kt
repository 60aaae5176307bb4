/*
 * Bundles a typed payload with standard JWT claims and signs them into a compact JWS string using
 * the jjwt builder. The payload is carried as one claim named payload holding Gson JSON text,
 * which JWTRequestParser decodes back.
 */
package com.sylatix.compass.jwt

import io.jsonwebtoken.Jwts
import java.security.Key
import java.util.Date
import com.google.gson.GsonBuilder
import com.google.gson.JsonNull

data class JWTRequestModel<T>(
    val payload: T,

    var iss: String,
    var aud: String,
    /* Issued-at time. */
    var iat: Date,
    /* A unique identifier for the token.  */
    var jti: String,

    /* The token expiration time. */
    var exp: Date

) {
    private fun serialize(): String = with(GsonBuilder().create()) {
        // Serialising with the runtime class keeps the fields of subclasses, and a null payload
        // becomes the JSON literal null.
        return if (payload === null) { this.toJson(JsonNull.INSTANCE) } else { this.toJson(payload, payload::class.java) }
    }

    fun compact(key: Key): String = Jwts
        .builder()
        .signWith(key)
        .setIssuer(iss)
        .setIssuedAt(iat)
        .setId(jti)
        .claim("payload", serialize())
        .setExpiration(exp)
        .setAudience(aud)
        .compact()
}
