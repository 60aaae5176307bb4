/*
 * Declares one no-argument accessor for each repository, provider or environment object the app
 * needs, so callers obtain these dependencies through a single interface instead of building them.
 * ConfigProviderImpl supplies the shown implementation, and whether a call returns a fresh object
 * is left to the implementer.
 */
package o

interface ConfigProvider {
    fun repairableError(): app.UploadLogFileRepository

    fun notAvailableError(): ServiceDeliveryRepository

    fun deviceFacts(): DeviceFacts

    fun verifyAvailability(): common.IT2ConfigurationRepository

    fun sessionProvider(): SamRepository

    fun connectionStatus(): ReliantAppInstanceSource

    fun incorrectManifestValue(): PacketRepository

    fun tokenLogRepository(): TokenLogRepository

    fun notificationChannel(): CpkUpdateRepository

    fun availabilityNotifications(): DeviceActivationRepository

    fun availability(): ReportLogsRepository

    fun errorNotification(): ConfigurationDataRepository

    fun uninstalledAppUpdating(): CryptoProvider

    fun actualVersion(): ReportRepository<KpiReportModel>

    fun playServicesUpdating(): QrRepository

    fun userResolvableError(): ProvisioningChecker

    fun makeAvailable(): ConsentRepository

    fun playStoreUpdating(): PlayStoreUpdateProvider

    /**
     * config returns the kernel environment, while configuration below returns the build's
     * environment info, which is a separate type.
     */
    fun config(): KernelEnvironment

    /** The build's environment (its settings and SAM mode), which the kernel's binder reads. */
    fun configuration(): common.EnvironmentInfoRepository
}
