/*
 * Builds each ConfigProvider dependency by taking parts from two sources, primary and secondary,
 * and passing them to a concrete repository or provider constructor. Every method constructs a new
 * object on each call; only the url and settingsStore fields are read once. Most results share
 * primary.issuerName(), and the upload log and CPK update repositories share the same accumulator
 * instance.
 */
package o

/**
 * primary supplies most parts; secondary supplies the service URL, configurations, reader and
 * activity view-models channel; accumulator goes to exactly two repositories.
 */
class ConfigProviderImpl(private val primary: OfflineCinAndBatch, private val secondary: SecureElementDependencies, private val accumulator: HashAccumulator) : ConfigProvider {

    /**
     * url and settingsStore are read once at construction. Methods that call
     * secondary.serviceUrl() or primary.getSecureSettings() directly query again on each call.
     */
    private val url = secondary.serviceUrl()
    private val settingsStore: SecureSettingsStore = primary.getSecureSettings()

    override fun repairableError(): app.UploadLogFileRepository {
        // Uses the cached url object whole, as notAvailableError, incorrectManifestValue and
        // userResolvableError also do.
        return app.UploadLogFileRepositoryImpl(url, primary.issuerName(), accumulator, primary.webSocketStatus());
    }

    override fun notAvailableError(): ServiceDeliveryRepository {
        // Combines the cached url with a fresh primary.getSecureSettings() result rather than
        // settingsStore, and takes only buildConfigModel from the build info source.
        return DeviceSeRepository(SamAdapter, primary.defaultFactory(), url, primary.issuerName(), primary.getSecureSettings(), primary.getBuildInfoSource().buildConfigModel);
    }

    override fun deviceFacts(): DeviceFacts {
        // deviceCinBatch is also passed by notificationChannel and config.
        return DeviceFactsImpl(primary.getBuildInfoSource(), primary.deviceCinBatch(), primary.pushProvisioningAppIds());
    }

    override fun verifyAvailability(): common.IT2ConfigurationRepository {
        return app.IT2ConfigurationRepositoryImpl(primary.issuerName(), secondary.configurations(), primary.deviceAppStatus(), primary.webSocketManager(), primary.getBuildInfoSource());
    }

    override fun sessionProvider(): SamRepository {
        return SamRepository(SamAdapter, primary.expectedVersion(), primary.getSecureSettings());
    }

    override fun connectionStatus(): ReliantAppInstanceSource {
        // Uses a new secondary.serviceUrl() result rather than the cached url.
        return ReliantAppInstanceRepository(secondary.serviceUrl(), primary.issuerName(), primary.getAppInstanceSource(), primary.unknownWebSocketMessage(), primary.getAppInfoSource());
    }

    override fun incorrectManifestValue(): PacketRepository {
        // Ten arguments, all taken from primary except the cached url.
        return PacketRepositoryImpl(primary.webSocketCommand(), primary.issuerName(), url, primary.apkVersion(), primary.webSocketInitiator(), primary.webSocketCallback(), primary.packetDataSource(), primary.deviceBatch(), primary.iin(), primary.getBiometricSearchSource());
    }

    override fun tokenLogRepository(): TokenLogRepository {
        return core.TokenWriter(primary.code(), primary.issuerName());
    }

    override fun notificationChannel(): CpkUpdateRepository {
        // Wraps the cached settingsStore in a WebSocketManager.Listener before passing it, and
        // shares the accumulator with repairableError.
        return CpkUpdateRepositoryImpl(secondary.serviceUrl(), WebSocketManager.Listener(settingsStore), primary.issuerName(), primary.seConnectionCallback(), primary.deviceCinBatch(), accumulator);
    }

    override fun availabilityNotifications(): DeviceActivationRepository {
        // Passes only url.remoteApiService, not the whole url object, as errorNotification also
        // does.
        return DeviceActivationRepositoryImpl(url.remoteApiService, primary.issuerName(), primary.getAccountDescriptionSource(), primary.getBiometricSearchSource());
    }

    override fun availability(): ReportLogsRepository {
        // This and actualVersion both pair secondary.activityViewModelsChannel() with
        // primary.expectedVersion(); they differ in the log or batch source.
        return AuditReportLogsRepositoryImpl(primary.getAuditLogRepository(), secondary.activityViewModelsChannel(), primary.issuerName(), primary.expectedVersion());
    }

    override fun errorNotification(): ConfigurationDataRepository {
        return ConfigurationDataRepositoryImpl(url.remoteApiService, settingsStore);
    }

    override fun uninstalledAppUpdating(): CryptoProvider {
        // The same isdCert is passed by playServicesUpdating.
        return CryptoProviderImpl(primary.isdCert());
    }

    override fun actualVersion(): ReportRepository<KpiReportModel> {
        return KpiReportRepository(primary.implicitDeviceCinBatch(), secondary.activityViewModelsChannel(), primary.issuerName(), primary.expectedVersion());
    }

    override fun playServicesUpdating(): QrRepository {
        // Seven arguments, all read from primary at call time.
        return core.QrRepositoryImpl(primary.getCardStatusSource(), primary.getPacketBatchSource(), primary.getSecureSettings(), primary.isdCert(), primary.getEncryptedEntitySource(), primary.issuerName(), primary.expectedVersion());
    }

    override fun userResolvableError(): ProvisioningChecker {
        return DeviceConfigRepository(primary.issuerName(), url);
    }

    override fun makeAvailable(): ConsentRepository {
        return ConsentDataRepository(primary.deviceBatch());
    }

    override fun playStoreUpdating(): PlayStoreUpdateProvider {
        // The only method that uses secondary.reader() and primary.gson().
        return PlayStoreUpdateProviderImpl(primary.issuer(), secondary.reader(), primary.destination(), primary.issuerName(), primary.gson());
    }

    override fun config(): KernelEnvironment {
        // Reads the build info source again on each call.
        return DeviceEnvironment(primary.deviceCinBatch(), primary.getBuildInfoSource())
    }

    override fun configuration(): common.EnvironmentInfoRepository =
        common.BuildEnvironmentInfo(primary.getBuildInfoSource().buildConfigModel)
}
