/*
 * Builds and holds the app's repositories, data sources and use cases, wiring each from the
 * appConfig, connector and configProvider it is given. A few fields are built at construction and
 * the rest on first access through lazy delegates, so reading one can build others: iidRepository
 * builds programConfigurationRepository, which in turn builds statusPendingResult and
 * workManagerService. Several dependencies read the companion's workspace manager, and the single
 * component lives in the companion, so both must be set before use. The use-case functions build
 * fresh objects on every call.
 */
package o

import android.content.Context
import androidx.work.WorkManager
import app.DeviceSecurityManager as Result
import workspace.WorkspaceManager

/** Holds the app's shared dependencies, most of them created lazily on first use. */
class AppComponent(
    context: Context,
    override val appConfig: OfflineCinAndBatch,
    val deviceAppsSource: AndroidKeyStoreManager,
    private val connector: SecureElementDependencies,
    override val configProvider: ConfigProvider,
) : BatchResultToken {

    /**
     * Read eagerly at construction, so appConfig must already supply secure settings; only
     * secureSettingsRepository uses it.
     */
    private val secureSettingsStore: SecureSettingsStore = appConfig.getSecureSettings()

    /**
     * Also built at construction rather than lazily, calling appConfig's webSocketManager and
     * printResult once.
     */
    val groupTypeHolder = GroupTypeHolder(GroupTypeSource(appConfig.webSocketManager(), appConfig.printResult()))

    val apiRequestParameterValidator by lazy { ApiRequestParameterValidator() }
    /**
     * Builds its own AndroidKeyStoreManager on the context, separate from the deviceAppsSource
     * passed to the constructor.
     */
    val deviceAppsServer: CryptoOperations by lazy {
        val d = CipherHelper()
        val device = AndroidKeyStoreManager(context)
        val pv2 = JwtWrap
        val data = CryptoSettings()
        KeyStoreCipher(d, device, pv2, data)
    }

    /**
     * First access also builds statusPendingResult and so workManagerService, and reads
     * mWorkspaceManager, which must be assigned by then.
     */
    override val programConfigurationRepository: ProgramConfigurationRepositoryImpl by lazy {
        ProgramConfigurationRepositoryImpl(
            serviceUrl(),
            appConfig.getProgramConfigurationsSource(),
            appConfig.getProgramInfoSource(),
            appConfig.issuerName(),
            appConfig.getApplicationConfigSource(),
            WorkspaceRegistration(appConfig.platformVersion(), appConfig.deviceId(), mWorkspaceManager),
            statusPendingResult
        )
    }

    val holderProvider by lazy { HolderProvider(context) }

    /**
     * Because this calls WorkManager.getInstance, WorkManager must be initialized before this is
     * first read.
     */
    val workManagerService by lazy {
        val manager = WorkManager.getInstance(context)
        sdk.WorkManagerScheduler(manager)
    }

    private val workspaceResultSource by lazy {
        WorkspaceResultSource(configProvider.sessionProvider(), mWorkspaceManager)
    }

    /**
     * Result is app.DeviceSecurityManager under its import alias.
     */
    override val result: Result by lazy {
        Result(configProvider.config(), workspaceResultSource, configProvider.availabilityNotifications())
    }

    private val secureSettingsRepository: core.HashCryptoService by lazy {
        SecureSettingsRepository(secureSettingsStore)
    }

    /**
     * Shares the one secureSettingsRepository with releasable, since the default lazy delegate
     * builds it once even when several threads read it first.
     */
    private val pendingResultListener by lazy {
        PendingResultListener(
            secureSettingsRepository, BioTokenBytes, UuidUtils
        )
    }
    private val releasable by lazy {
        Releasable(
            secureSettingsRepository, BioTokenBytes, UuidUtils
        )
    }

    /**
     * Reading await builds both the listener and the releasable and, through them, the settings
     * repository.
     */
    val await by lazy {
        Await(pendingResultListener, releasable)
    }

    val cpAccountRepository by lazy {
        UserProfileRepository(
            appConfig.webSocketInitiator(),
            appConfig.webSocketCallback(),
            appConfig.packetDataSource(),
            appConfig.getCardSessionSource(),
            appConfig.getUserRoleSource(),
            appConfig.deviceBatch()
        )
    }

    /**
     * Shared by resultTransform, while resultCallback calls connector.failed() itself.
     */
    internal val scope by lazy {
        Scope(
            appConfig.issuerName(),
            connector.failed(),
            appConfig.idTokenRequest()
        )
    }

    /**
     * Receives mWorkspaceManager at first access, so a later reassignment of that field does not
     * reach this instance.
     */
    override val status: Status by lazy {
        app.PacketUploader(
            appConfig.packetDataSource(),
            serviceUrl(),
            mWorkspaceManager,
            appConfig.issuerName(),
            appConfig.apkVersion(),
            Storage.DEFAULT
        )
    }

    override val resultTransform: app.DownloadPacketRepository by lazy {
        app.DownloadPacketRepositoryImpl(
            appConfig.getSyncObjectSource(),
            serviceUrl(),
            appConfig.issuerName(),
            scope,
            DownloadDataProcessor(appConfig, appConfig.idTokenRequest())
        )
    }

    override val resultCallback: common.DownloadBlacklistedFormFactorsRepository by lazy {
        ResultCallback(
            appConfig.getSyncObjectSource(),
            serviceUrl(),
            appConfig.issuerName(),
            connector.failed(),
            appConfig.idTokenRequest(),
            FormFactorBlacklistDataProcessor(appConfig.printResult(), appConfig.getPacketBatchSource())
        )
    }

    override val workspaceSession: WorkspaceSession by lazy {
        WorkspaceSession(appConfig.getSyncObjectSource(), appConfig.idTokenRequest())
    }

    val connectionSuspended by  lazy { OnConnectionSuspended() }

    /** The biometric use cases' capture and matching repository: the search service, the stored bio data and the cloud's online identification. */
    val iidRepository: IidRepository by lazy {
        // Reading this forces programConfigurationRepository, so that property's preconditions on
        // mWorkspaceManager and WorkManager apply here too.
        BioDataRepositoryImpl(
            appConfig.getBiometricSearchSource(),
            appConfig.iin(),
            connector.connection(),
            programConfigurationRepository,
            appConfig.issuerName(),
        )
    }

    override val dataBufferResponse: DataBufferResponse by lazy {
        // configProvider.config().identifier() is evaluated once, when this is first read, and the
        // value stays fixed afterwards.
        DataBufferResponse(
            configProvider.availabilityNotifications(),
            appConfig.getApplicationConfigSource(),
            appConfig.getAppInstanceSource(),
            appConfig.getAppInfoSource(),
            configProvider.config().identifier()
        )
    }

    override val statusPendingResult: WorkerInitializer by lazy {
        WorkerInitializer(
                appConfig.expectedVersion(),
                workManagerService
        )
    }

    /**
     * Not cached: each read returns the current companion value, unlike the lazy dependencies that
     * captured it once.
     */
    override val workspaceManager: WorkspaceManager
        get() = mWorkspaceManager

    /**
     * Throws UninitializedPropertyAccessException if mKernelNotificationManager was never
     * assigned, and optionalFeatures goes through this getter as well.
     */
    override val kernelNotificationManager: KernelNotificationManager
        get() = mKernelNotificationManager

    /** The coroutine dispatchers the use cases run on. */
    val dispatchers: DispatchProvider = DispatchProvider.DEFAULT

    /** The kernel's notifications, as the use-case container hands them on. */
    fun optionalFeatures(): KernelNotificationManager = kernelNotificationManager

    /**
     * Not lazy: every call builds a new use case and a new MetricBatchDataSource over the same
     * dao.
     */
    override fun inclusiveIdMetricsSyncUseCase() = InclusiveIdMetricsSyncUseCase(appConfig.getBiometricSearchSource(),
        MetricBatchDataSource(appConfig.webSocketMessage().inclusiveIdMetricBatchDao), serviceUrl(), MetricsConfiguration(),
        appConfig.issuerName(), dispatchers)

    /**
     * Also built anew on each call, but without a metric batch source or metrics configuration.
     */
    override fun inclusiveIdErrorMetricsSyncUseCase() =
        InclusiveIdErrorMetricsSyncUseCase(appConfig.getBiometricSearchSource(), serviceUrl(), appConfig.issuerName(), dispatchers)

    /**
     * Same per-call construction as the metrics sync, without a MetricsConfiguration.
     */
    override fun inclusiveIdClearMetricsSyncUseCase() = InclusiveIdClearMetricsSyncUseCase(appConfig.getBiometricSearchSource(),
        MetricBatchDataSource(appConfig.webSocketMessage().inclusiveIdMetricBatchDao), serviceUrl(), appConfig.issuerName(), dispatchers)

    /** The data-schema download over the stored program configurations and the cloud. */
    override fun dataSchemaUseCase(): common.DataSchemaUseCase = common.DataSchemaDownload(dataSchemaRepository)

    /** The program-space data schemas: stored in the data_schema table, downloaded from the cloud. */
    val dataSchemaRepository: app.DataSchemaRepository by lazy {
        // dataSchemaUseCase reads this property on every call, so each new DataSchemaDownload
        // wraps this same repository.
        app.DataSchemaRepositoryImpl(
            app.DataSchemaDataSource(appConfig.getProgramConfigurationsSource().dataSchemaDao),
            PersonalizationDataSourceImpl(serviceUrl()),
            appConfig.getProgramConfigurationsSource(),
            appConfig.issuerName(),
            appConfig.getProgramInfoSource()
        )
    }

    /** The card and QR blacklisting on the device's tables and the cloud (the card screen's BlockCard). */
    val blacklistConsumerDeviceRepository: BlacklistConsumerDeviceRepository by lazy {
        com.sylatix.compass.data.repository.BlacklistConsumerDeviceRepositoryImpl(app.RemoteBlacklistDataSource(serviceUrl()),
            appConfig.issuerName(), appConfig.printResult(), appConfig.getPacketBatchSource(), appConfig.getCardStatusSource(),
            appConfig.getCpCardSource())
    }

    /**
     * Each caller asks the connector anew; whether they share one RemoteApiDataSource rests on the
     * connector.
     */
    private fun serviceUrl(): RemoteApiDataSource = connector.serviceUrl()

    companion object {

        private lateinit var mInstance: AppComponent
        // Read by the lazy initializers of programConfigurationRepository, workspaceResultSource, status and
        // workspaceSession, and by the workspaceManager getter. It must be assigned before any of
        // these is first accessed, or that access throws UninitializedPropertyAccessException.
        lateinit var mWorkspaceManager: WorkspaceManager
        lateinit var mKernelNotificationManager: KernelNotificationManager

        // Reads the same backing field as instance; before the setter has run it throws
        // UninitializedPropertyAccessException.
        fun getInstance(): AppComponent {
            return mInstance
        }

        /** The application's component, published by the Application at start-up. */
        @get:JvmName("instance")
        var instance: AppComponent
            get() = mInstance
            set(value) {
                // Replaces any earlier component; callers that already hold a reference keep the
                // old one.
                mInstance = value
            }

    }

}
