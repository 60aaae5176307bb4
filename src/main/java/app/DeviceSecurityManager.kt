package app


/**
 * Deactivates the kernel and cancels notifications only when the checker reports the device as
 * compromised.
 */
class DeviceSecurityManager(
    override val environmentInfoRepository: CompromiseChecker,
    private val deactivateKernel: KernelDeactivator,
    private val deviceActivationRepository: AvailabilityErrorNotifications
) : o.SecurityManager {

    override suspend fun checkCompromise() {
        val isCompromised = environmentInfoRepository.isDeviceCompromised()
        if (isCompromised) {
            Logger.error(TAG, "Is Device Compromised  : $isCompromised")
            deactivate()
        }
    }

    /**
     * Only reports the check result and never deactivates anything.
     */
    suspend fun isCompromised(): Boolean {
        val isCompromised = environmentInfoRepository.isDeviceCompromised()
        return isCompromised
    }

    /** The check result under the device checks' (DeviceStateValidator) name. */
    suspend fun isDeviceCompromised(): Boolean = isCompromised()

    /** A blocked device's kernel is deactivated, as the boot shuts it down (DeviceStatus.shutdown). */
    suspend fun handleBlockedDevice() = deactivate()

    suspend fun deactivate() {
        deactivateKernel.deactivate()
        deviceActivationRepository.cancelNotifications()
    }

    companion object {
        private const val TAG = "SecurityManager"
    }
}
