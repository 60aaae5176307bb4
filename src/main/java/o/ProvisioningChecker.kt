package o

/** Whether the activated device holds what its provisioning gives it (DeviceConfigRepository). */
interface ProvisioningChecker {
    suspend fun isProvisioned(): Boolean

    /** The same download as the additional-data worker names it. */
    suspend fun downloadAdditionalData(): Boolean = isProvisioned()
}
