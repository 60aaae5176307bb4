package o

/**
 * The kernel's activation state: the stored device configuration together with the kernel's
 * Android account. Activated means both are there.
 */
interface DeviceActivationRepository {
    fun clearDevice()

    fun needsActivation(): Boolean

    fun isActivated(): Boolean

    fun removeAccounts()

    suspend fun checkRemoteStatus(): ApiResult<Boolean?>

    fun saveDevice(deviceInfo: SdCreationAnswer)

    /** Activates the device on the cloud with the account's email and activation code. */
    suspend fun activateDevice(
        deviceCredentials: DeviceCredentials,
        deviceInfo: DeviceProfile,
        activationAccount: common.EnvironmentInfo,
    ): ApiResult<SdCreationAnswer>

    /**
     * Completes an activation whose configuration was downloaded: the kernel's account is added,
     * named by the activation's email, so the kernel reads as activated.
     */
    fun activate()

    /** The workers' name for [isActivated]. */
    fun isDeviceActivated(): Boolean = isActivated()

    /**
     * Part of deactivating a compromised device (the security manager's name): the kernel's account
     * is removed, so the kernel reads as not activated until it is activated again.
     */
    fun cancelNotifications() = removeAccounts()

    /**
     * The activation steps' name for undoing an activation that failed half-way: the stored device
     * configuration is cleared, so the kernel needs activation again.
     */
    fun reset() = clearDevice()
}
