package o

/** The kernel's configuration as the screens read it: the device's security state. */
class AppConfig(val deviceSecurity: DeviceStatus)

fun interface AppConfigProvider {
    fun appConfig(): AppConfig
}
