/*
 * Verifies a compact JWS with the given key and rebuilds a JWTRequestModel from its claims,
 * reversing JWTRequestModel.compact. The payload claim is read as JSON text and parsed into T with
 * Gson.
 */
package com.sylatix.compass.jwt

import io.jsonwebtoken.Jwts
import java.security.Key
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken

@Suppress("UNUSED")
internal class JWTRequestParser(val key: Key) {
    // reified so that the TypeToken for the payload can be built from T
    inline fun <reified T> deserialize(token: String): JWTRequestModel<T> {
        // A token with a bad signature, an expired token or an unsigned token makes this call
        // throw, so no model is built from it.
        val claims = Jwts.parser()
            .setSigningKey(key)
            .build()
            .parseClaimsJws(token)
            .body
        with(GsonBuilder().create()) {
            return JWTRequestModel(
                payload = this.fromJson(claims?.get("payload") as String, object : TypeToken<T>() {}.type),
                iss = claims.issuer,
                aud = claims.audience.first(),
                iat = claims.issuedAt,
                jti = claims.id,
                exp = claims.expiration
            )
        }
    }
}
