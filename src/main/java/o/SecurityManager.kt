package o

import app.CompromiseChecker

/**
 * The kernel's device-security gate (app.DeviceSecurityManager): the compromise check, and the
 * deactivation of a compromised device. The sync workers reach both under the names further down.
 */
interface SecurityManager {
    val environmentInfoRepository: CompromiseChecker

    /** Deactivates the kernel when the device is compromised. */
    suspend fun checkCompromise()

    val syncValidator: CompromiseChecker
        get() = environmentInfoRepository

    val state: CompromiseChecker
        get() = environmentInfoRepository

    val syncState: CompromiseChecker
        get() = environmentInfoRepository

    suspend fun completeSync() = checkCompromise()

    suspend fun uploadPackets() = checkCompromise()

    suspend fun clearSession() = checkCompromise()
}
