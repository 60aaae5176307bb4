package o

/** Whether the activated device holds what its provisioning gives it (DeviceConfigRepository). */
interface ProvisioningChecker {
    suspend fun isProvisioned(): Boolean
}
