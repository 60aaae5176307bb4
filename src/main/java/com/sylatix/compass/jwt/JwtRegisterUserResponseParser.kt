/*
 * Reads back a token produced by JwtRegisterUserResponse, using the token and optional key held by
 * a ParseBuilder. claims and header each parse the token again, so signature and expiry checks run
 * on every call. getMatchResultClaim turns the JSON text stored under the biometricMatchResult
 * claim back into a list.
 */
package com.sylatix.compass.jwt

import com.sylatix.compass.model.biometric.BiometricMatchResult
import io.jsonwebtoken.Claims
import io.jsonwebtoken.Header
import io.jsonwebtoken.Jwts
import com.google.gson.Gson

class JwtRegisterUserResponseParser
(
        var parseBuilder: JwtRegisterUserResponse.ParseBuilder

)

{

    /** @return the claims set from the payload **/
    fun claims(): Claims {
        // Without a key only an unsigned token is accepted. With a key the token must carry a
        // signature that verifies against that key, otherwise parsing throws.
        return if (parseBuilder.key == null) {
            Jwts.parser().unsecured()
                    .build()
                    .parseClaimsJwt(parseBuilder.token)
                    .body
        } else {
            Jwts.parser()
                    .setSigningKey(parseBuilder.key)
                    .build()
                    .parseClaimsJws(parseBuilder.token)
                    .body
        }
    }


    /**
     * @return A List of the biometric reader match results set from the payload on the [JwtRegisterUserResponse] builder.
     *
     */
    fun getMatchResultClaim(matchResultJson: String?): List<BiometricMatchResult>? {
        // Any failure ends in a null result rather than an exception. This covers malformed text
        // and null input, and also the JSON text null, where Gson yields no array and asList
        // throws.
        return try {
            val gson = Gson()
            val items = gson.fromJson(
                    matchResultJson,
                    Array<BiometricMatchResult>::class.java
            )
            ArrayList(items.asList())
        } catch (ignored: Exception) {
            null
        }
    }


    /**
     * Return the header set on the [JwtRegisterUserResponse] builder.
     *
     */
    fun header(): Header
    {
        // Follows the same key rule as claims, so a token that passes one also passes the other.
        return if (parseBuilder.key == null)
        {
            Jwts.parser().unsecured()
                    .build()
                    .parseClaimsJwt(parseBuilder.token)
                    .header
        }
        else
        {
            Jwts.parser()
                    .setSigningKey(parseBuilder.key)
                    .build()
                    .parseClaimsJws(parseBuilder.token)
                    .header
        }
    }

}
