/*
 * Reads a token described by a ParseBuilder. With a key the signature is verified; without one the
 * token is accepted unsigned. Helper methods turn individual claims back into typed values, and
 * each call to claims or header parses the token again.
 */
package com.sylatix.compass.jwt

import com.sylatix.compass.model.biometrictoken.FormFactor
import com.sylatix.compass.model.biometrictoken.Modality
import io.jsonwebtoken.Claims
import io.jsonwebtoken.Jwts
import o.ByteStringCodec
import com.google.gson.Gson

class JwtRegisterUserRequestParser(
    private val parseBuilder: JwtRegisterUserRequest.ParseBuilder
) {
    fun claims() = if (parseBuilder.key == null) Jwts.parser().unsecured()
        .build()
        .parseClaimsJwt(parseBuilder.token)
        .body as Claims else Jwts.parser()
        .setSigningKey(parseBuilder.key)
        .build()
        .parseClaimsJws(parseBuilder.token)
        .body as Claims
    fun header() = if (parseBuilder.key == null) Jwts.parser().unsecured()
        .build()
        .parseClaimsJwt(parseBuilder.token).header else Jwts.parser()
        .setSigningKey(parseBuilder.key)
        .build()
        .parseClaimsJws(parseBuilder.token).header

    /**
     * Any exception yields null, whether from malformed JSON or from the text null written when no
     * modalities were set. A successful read is copied into a mutable ArrayList.
     */
    fun getModalitiesClaim(modalitiesJson: String?) : List<Modality>? = try {
        Gson()
            .fromJson(
                modalitiesJson,
                Array<Modality>::class.java
            ).let {
                ArrayList(it.asList())
            }
    } catch (e : Exception) {
        null
    }

    fun getCpUserProfileClaim(claims: Claims): ByteArray?  =
        if (claims.containsKey(JwtConstants.CLAIM_CP_USER_PROFILE)) {
            claims.get(JwtConstants.CLAIM_CP_USER_PROFILE)
                .let { cpUserProfile ->
                    ByteStringCodec.decode(cpUserProfile as String)
                }
        } else null

    /**
     * A missing claim gives FormFactor.NONE, while a present one must be the exact name of an enum
     * constant or valueOf throws.
     */
    fun getFormFactorClaim(claims: Claims): FormFactor  = if (
            claims.containsKey(JwtConstants.CLAIM_FORM_FACTOR)
        ) {
            claims.get(JwtConstants.CLAIM_FORM_FACTOR)
                .let { formFactor ->
                    FormFactor.valueOf(formFactor as String)
                }
        } else FormFactor.NONE
}
