package o

/** What a JWT that the kernel signs (JwtWrap) carries: the standard claims, then its own claims. */
data class JwtClaims(
    val subject: String? = null,
    val audience: String? = null,
    val id: String? = null,
    val issuer: String? = null,
    val claims: List<JwtClaim> = emptyList(),
)

/** One of a JWT's own claims. */
data class JwtClaim(val key: String, val value: Any?) {
    val name: String
        get() = key
}
