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
}
