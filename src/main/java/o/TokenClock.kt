package o

import java.util.Calendar
import java.util.Date

/** The issue and expiry times of the kernel's JWTs: now, and three minutes on (as JWTResponseModel's). */
object TokenClock {
    fun issuedAt(): Date = Calendar.getInstance().time

    fun expiresAt(): Date = Calendar.getInstance().apply { add(Calendar.MINUTE, 3) }.time
}

/** The ids (jti) of the kernel's JWTs: a new random GUID each. */
object TokenIds {
    fun newTokenId(): String = UuidUtils.generate()

    /** The alias of the kernel's key pair for a reliant app's program space (its key exchange). */
    fun tokenId(reliantAppGuid: String): String = "program_space_$reliantAppGuid"
}

/** The key store the kernel signs its JWTs with ("JWT_KEY"): the service locator's. */
typealias KeyStoreProvider = ServiceLocator
