package o

import io.jsonwebtoken.Claims
import io.jsonwebtoken.Jwts
import java.security.Key
import java.util.Calendar

/**
 * JWT generation and validation methods.
 *
 */
object JwtWrap {

    /**
     * This method builds a jwt from the given data and signs it with the given key.
     * The token expires three minutes after it is issued.
     *
     * @param data - data that would be encoded as json to the Jwt
     * @param key - signing key
     * @return the compact jwt, or null if building it failed
     */
    fun buildJwt(data: JwtClaims, key: Key): String? {
        // Any failure, such as an unusable key, returns null without logging.
        try {
            val cal = Calendar.getInstance()
            val issuedAt = cal.time
            // Calendar is lenient by default, so minute 58 plus 3 rolls into the next hour.
            cal[Calendar.MINUTE] = cal[Calendar.MINUTE] + 3
            val expires = cal.time
            val builder = Jwts.builder().setIssuedAt(issuedAt).setExpiration(expires)
                .setSubject(data.subject).setAudience(data.audience)
                .setId(data.id).setIssuer(data.issuer)
                .signWith(key)

            // Custom claims are added after the standard fields.
            data.claims.forEach {
                builder.claim(it.name, it.value)
            }

            return builder.compact()

        } catch (e: Exception) {
        }
        return null
    }

    /**
     * This method parses the token and verifies its signature with the given key.
     *
     * @param token - compact jwt
     * @param key - verification key
     * @return the claims of the token, or null if parsing or verification failed
     */
    fun parseJwt(token: String, key: Key): Claims? {
        var claims: Claims? = null
        try {
            // Throws on a bad signature, a malformed token or a past expiration. Each of these is
            // logged and mapped to null.
            claims = Jwts.parser()
                .setSigningKey(key)
                .build()
                .parseClaimsJws(token)
                .body
        } catch (e: Exception) {
            AppLogger.log("JwtWrap", "verifyJwt JwtWrap: $e")
            return null
        }
        return claims
    }
}
