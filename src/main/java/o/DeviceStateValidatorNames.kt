package o

/** The device checks' (DeviceStateValidator) names for the kernel's own objects. */
typealias DeviceSecurityManager = app.DeviceSecurityManager
typealias CpkUpdateStatusCheckRepository = CpkUpdateRepository
typealias AppNotificationManager = KernelNotifier

/** The blocked-device flag, as the device checks read it. */
fun SecureSettingsStore.isDeviceBlocked(): Boolean = isDeviceBlocked

/** Deletes the kernel's data (its workspace), as a compromised device's check does before it answers 151. */
object KernelDataCleaner {
    fun deleteAllData() = ServiceLocator.mWorkspaceManager.clearData()
}
