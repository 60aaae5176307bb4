/*
 * Contract for checking availability, initializing SAM crypto, readiness, and shutdown.
 */
package o

interface InstanceStatusSource {
    suspend fun checkAvailability(): Boolean
    suspend fun initializeSam(): ApiResult<SamCrypto>
    val isReady: Boolean
    fun shutdown()
}
