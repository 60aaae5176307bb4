/*
 * Contract for storing session values: ids, nonce, payload, signature, tokens, device id and
 * challenge, with lookup, removal, clearing and locking.
 */
package o

interface SessionSecretStore {
    var userId: String?
    var sessionId: String?
    var serial: String?
    var nonce: String?
    var payload: String?
    var signature: String?
    fun getValue(key: String): String?
    fun readCode(): String?
    var refreshToken: String
    fun isStored(): Boolean
    fun clear()
    fun remove(key: String)
    fun readToken(): String?
    fun saveCredentials(key: String, pin: String)
    fun saveToken(key: String)
    fun setLocked(key: Boolean)
    /**
     * Read-only here; this contract writes it only through setSessionConfig.
     */
    val sessionConfig: SessionConfig?
    fun setSessionConfig(sessionConfig: SessionConfig)
    var deviceId: String?
    var challenge: String?
}
