package o

/**
 * The kernel's own environment as the config provider gives it (config()): the kernel's app id,
 * which the reliant-app checks always authorize, and whether the device is compromised.
 */
interface KernelEnvironment : app.CompromiseChecker {
    fun identifier(): String
}

/** The device as the kernel sees it: compromised when the device check finds it unsupported; the kernel's id is its package. */
class DeviceEnvironment(private val device: DeviceInfoProvider, private val build: BuildInfoDataSource) : KernelEnvironment {
    override suspend fun isDeviceCompromised(): Boolean = !device.isSupported()

    override fun identifier(): String = build.getPackageName()
}
