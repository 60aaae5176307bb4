package o

/**
 * The device checks of the kernel's screens: whether the device is compromised ([security]) and
 * whether it was blocked (the blocked-device flag of [settings]).
 */
class DeviceStatus(private val security: app.DeviceSecurityManager, private val settings: SecureSettingsStore) {
    suspend fun isCompromised(): Boolean = security.isCompromised()

    fun blockDevice() {
        settings.isDeviceBlocked = true
    }

    val isBlocked: Boolean
        get() = settings.isDeviceBlocked

    /**
     * The device's status as the boot (BootReceiver) prepares it: a device found compromised is
     * recorded as blocked, as the screens record it.
     */
    suspend fun prepare() {
        if (isCompromised()) blockDevice()
    }

    /** The stored status that the boot reads: enabled when the device is blocked. */
    val store = Store()

    inner class Store {
        fun isEnabled(): Boolean = isBlocked
    }

    /** A blocked device's kernel is shut down: deactivated (SAM and data) and its account removed. */
    suspend fun shutdown() = security.deactivate()
}
