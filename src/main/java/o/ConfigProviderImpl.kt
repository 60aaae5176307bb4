package o

/**
 * Every method builds a new component from the primary and secondary dependencies, so each call
 * yields a separate instance.
 */
class ConfigProviderImpl(private val primary: CoreDependencies, private val secondary: SecureElementDependencies, private val accumulator: HashAccumulator) : ConfigProvider {

    /**
     * url and settingsStore are read once at construction. Methods that call
     * secondary.serviceUrl() or primary.secureSettingsStore() directly query again on each call.
     */
    private val url = secondary.serviceUrl()
    private val settingsStore: SecureSettingsStore = primary.secureSettingsStore()

    override fun repairableError(): GooglePlayServicesRepairableException {
        return RepairableErrorImpl(url, primary.issuerName(), accumulator, primary.webSocketStatus());
    }

    override fun notAvailableError(): GooglePlayServicesNotAvailableException {
        // Both casts throw ClassCastException at call time if ErrorType.SUCCEEDED or
        // seDataSource() has a different runtime type. Each call also opens a new
        // SimallianceSession.
        return DeviceSeRepository(ErrorType.SUCCEEDED as PersoStatus.Succeeded, primary.seDataSource() as SeDataSource, url, primary.issuerName(), SimallianceSeConnection.SimallianceSession(primary.secureSettingsStore()), primary.webSocketHandler().accountIntent());
    }

    override fun manifestError(): GooglePlayServicesManifestException {
        return GoogleSignInOptions(primary.webSocketHandler(), primary.deviceCinBatch(), primary.pushProvisioningAppIds());
    }

    override fun verifyAvailability(): AvailabilityVerifier {
        return AvailabilityVerifierImpl(primary.issuerName(), secondary.simallianceSource(), primary.deviceAppStatus(), primary.webSocketManager(), primary.webSocketHandler());
    }

    override fun sessionProvider(): SessionProvider {
        // The same cast applies here, and this session is separate from any other provider's.
        return SamRepository(ErrorType.SUCCEEDED as PersoStatus.Succeeded, primary.expectedVersion(), SimallianceSeConnection.SimallianceSession(primary.secureSettingsStore()));
    }

    override fun connectionStatus(): ConnectionStatusProvider {
        return ReliantAppInstanceRepository(secondary.serviceUrl(), primary.issuerName(), primary.implicitBatchingDataEntry(), primary.unknownWebSocketMessage(), primary.implicitBatchingData());
    }

    override fun incorrectManifestValue(): GooglePlayServicesIncorrectManifestValueException {
        return PacketRepositoryImpl(primary.webSocketCommand(), primary.issuerName(), url, primary.apkVersion(), primary.webSocketInitiator(), primary.webSocketCallback(), primary.packetDataSource(), primary.deviceBatch(), primary.iin(), primary.deviceApps());
    }

    override fun playServicesUtil(): GooglePlayServicesUtil {
        return PlayServicesUtilImpl(primary.code(), primary.issuerName());
    }

    override fun notificationChannel(): NotificationChannelProvider {
        // The accumulator is the same instance passed to repairableError, so both components share
        // its state.
        return NotificationChannelProviderImpl(secondary.serviceUrl(), WebSocketManagerInitiateListener(settingsStore), primary.issuerName(), primary.seConnectionCallback(), primary.deviceCinBatch(), accumulator);
    }

    override fun availabilityNotifications(): AvailabilityNotificationsProvider {
        return AvailabilityNotificationsProviderImpl(url, primary.issuerName(), primary.description(), primary.deviceApps());
    }

    override fun availability(): AvailabilityProvider {
        return AvailabilityProviderImpl(primary.availabilityDataSource(), secondary.simallianceChannel(), primary.issuerName(), primary.expectedVersion());
    }

    override fun errorNotification(): ErrorNotificationProvider {
        // Reuses the settingsStore captured at construction rather than fetching a new one.
        return ErrorNotificationProviderImpl(url, settingsStore);
    }

    override fun uninstalledAppUpdating(): UninstalledAppUpdateProvider {
        return UninstalledAppUpdateProviderImpl(primary.isdCert());
    }

    override fun actualVersion(): ActualVersionProvider {
        return KpiReportRepository(primary.implicitDeviceCinBatch(), secondary.simallianceChannel(), primary.issuerName(), primary.expectedVersion());
    }

    override fun playServicesUpdating(): PlayServicesUpdateProvider {
        return PlayServicesUpdateProviderImpl(primary.platformVersion(), primary.pv2Batch(), primary.secureSettingsStore(), primary.isdCert(), primary.gsonHolder(), primary.issuerName(), primary.expectedVersion());
    }

    override fun userResolvableError(): UserResolvableErrorProvider {
        return DeviceConfigRepository(primary.issuerName(), url);
    }

    override fun makeAvailable(): AvailabilityMaker {
        return AvailabilityMakerImpl(primary.deviceBatch());
    }

    override fun playStoreUpdating(): PlayStoreUpdateProvider {
        return PlayStoreUpdateProviderImpl(primary.issuer(), secondary.simallianceReader(), primary.destination(), primary.issuerName(), primary.gson());
    }
}
