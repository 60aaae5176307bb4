/*
 * Turns a compact JWT back into a JWTResponseModel. The signature is checked with the given key,
 * Gson reads the payload claim's JSON text into the requested class, and the standard claims are
 * copied across.
 */
package com.sylatix.compass.jwt

import io.jsonwebtoken.Jwts
import com.google.gson.GsonBuilder
import java.security.Key

// This class parses the string JWT response into a BOM of required type
class JWTResponseParser(val key: Key) {
    /**
     * The reified overload lets callers write parseToken<Foo>(token) instead of passing the class.
     */
    inline fun <reified T> parseToken(token: String) = parseToken(T::class.java, token)
    fun <T> parseToken(cls : Class<T>, token: String): JWTResponseModel<T> = Jwts.parser()
        .setSigningKey(key)
        .build()
        .parseClaimsJws(token)
        .body
        .let { body ->
            JWTResponseModel(
                GsonBuilder().create().fromJson(body?.get("payload") as String, cls),
                body.issuer,
                body.audience.first(),
                body.issuedAt,
                body.id,
                body.expiration
            )

        }
}
