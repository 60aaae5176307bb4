package o

/**
 * Each method supplies one component. ConfigProviderImpl builds a new instance on every call, so
 * two calls never return the same object.
 */
interface ConfigProvider {
    fun repairableError(): GooglePlayServicesRepairableException

    fun notAvailableError(): GooglePlayServicesNotAvailableException

    fun manifestError(): GooglePlayServicesManifestException

    fun verifyAvailability(): AvailabilityVerifier

    fun sessionProvider(): SessionProvider

    fun connectionStatus(): ConnectionStatusProvider

    fun incorrectManifestValue(): GooglePlayServicesIncorrectManifestValueException

    fun playServicesUtil(): GooglePlayServicesUtil

    fun notificationChannel(): NotificationChannelProvider

    fun availabilityNotifications(): AvailabilityNotificationsProvider

    fun availability(): AvailabilityProvider

    fun errorNotification(): ErrorNotificationProvider

    fun uninstalledAppUpdating(): UninstalledAppUpdateProvider

    fun actualVersion(): ActualVersionProvider

    fun playServicesUpdating(): PlayServicesUpdateProvider

    fun userResolvableError(): UserResolvableErrorProvider

    fun makeAvailable(): AvailabilityMaker

    fun playStoreUpdating(): PlayStoreUpdateProvider
}
