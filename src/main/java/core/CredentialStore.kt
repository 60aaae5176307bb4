/*
 * Declares a credential source that verifies a code and supplies an id, token and refresh token.
 */
package core

import java.io.IOException
import o.Result2

public interface CredentialStore {

    @Throws(IOException::class)
    public suspend fun verify(code: String): Result2<Boolean>


    public fun id(): String

    public fun token(): String

    public fun refreshToken(): String
}
