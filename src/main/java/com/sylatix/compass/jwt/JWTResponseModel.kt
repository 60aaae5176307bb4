/*
 * Holds a token's claims and signs them into a compact JWT, with any payload object carried in a
 * "payload" claim as Gson JSON text. The defaults issue the token now, give it a random UUID id
 * and make it expire three minutes later. JWTResponseParser reverses what compact produces.
 */
package com.sylatix.compass.jwt

import io.jsonwebtoken.Jwts
import com.google.gson.GsonBuilder
import com.google.gson.JsonNull
import java.security.Key
import java.util.Calendar
import java.util.Date
import java.util.UUID

/**
 * Data class that represents model of JWT Response
 */
data class JWTResponseModel<T>(
    val payload: T,
    var iss: String,
    var aud: String,
    var iat: Date = Calendar.getInstance().time,
    var jti: String = UUID.randomUUID().toString(),
    var exp: Date = Calendar.getInstance().let { calendar ->
        calendar.set(
            Calendar.MINUTE,
            Calendar.getInstance().get(Calendar.MINUTE) + 3
        )
        /**
         * Calendar is lenient, so at minute 58 the new minute of 61 rolls over to minute 01 of the
         * next hour.
         */
        calendar.time
    }
) {

    // A null payload becomes the JSON text null.
    private fun serialize(): String = GsonBuilder().create().let { jsonSerializer ->
            payload?.let { payload ->
                jsonSerializer.toJson(payload, payload.javaClass)
            } ?: jsonSerializer.toJson(JsonNull.INSTANCE)
        }

    fun compact(key: Key): String = Jwts.builder()
        .signWith(key)
        .setIssuer(iss)
        .setIssuedAt(iat)
        .setId(jti)
        .claim("payload", serialize())
        .setExpiration(exp)
        .setAudience(aud)
        .compact()
}
