package app

/**
 * Tells whether the device is compromised (rooted or otherwise unsafe for the kernel). The sync
 * workers ask the same question under the names further down.
 */
interface CompromiseChecker {
    suspend fun isDeviceCompromised(): Boolean

    suspend fun isSyncAllowed(): Boolean = isDeviceCompromised()

    suspend fun isReady(): Boolean = isDeviceCompromised()

    suspend fun isSyncNeeded(): Boolean = isDeviceCompromised()
}
