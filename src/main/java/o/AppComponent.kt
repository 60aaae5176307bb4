package o

import android.content.Context
import androidx.work.WorkManager

/** Holds the app's shared dependencies, most of them created lazily on first use. */
class AppComponent(
    context: Context,
    override val appConfig: AppConfig,
    val deviceAppsSource: DeviceAppsSource,
    private val connector: Connector,
    override val configProvider: ConfigProvider,
) : BatchResultToken {

    /**
     * Unlike the lazy members, this and groupTypeHolder are created eagerly during construction.
     */
    private val secureSettingsStore: SecureSettingsStore = appConfig.secureSettingsStore()

    val groupTypeHolder = GroupTypeHolder(GroupTypeSource(appConfig.socketManager(), appConfig.resultPrinter()))

    val apiException by lazy { ApiException() }
    val deviceAppsServer by lazy {
        val d = AppsDescriptor()
        val device = DeviceAppsSource(context)
        val pv2 = Pv2BatchSource()
        val data = ImplicitBatchingData()
        AppsRepository(d, device, pv2, data)
    }

    /**
     * Its first access also initializes statusPendingResult and, through it, workManagerService.
     * So that first access calls WorkManager.getInstance.
     */
    override val optionalModuleApi: OptionalModuleApi by lazy {
        OptionalModuleApi(
            serviceUrl(),
            appConfig.observerHub(),
            appConfig.jsonConverter(),
            appConfig.sessionStore(),
            appConfig.certificateStore(),
            WorkspaceRegistration(appConfig.platformInfo(), appConfig.deviceId(), mWorkspaceManager),
            statusPendingResult
        )
    }

    val holderProvider by lazy { HolderProvider(context) }

    val workManagerService by lazy {
        // Deferred by lazy so WorkManager is only looked up on first use. Kotlin's default lazy is
        // synchronized, so this runs at most once even across threads.
        val manager = WorkManager.getInstance(context)
        ServiceInfo(SetFeatures(manager))
    }

    private val workspaceResultSource by lazy {
        WorkspaceResultSource(configProvider.resultStore(), mWorkspaceManager)
    }

    override val result: Result by lazy {
        Result(configProvider.config(), workspaceResultSource, configProvider.notificationSettings())
    }

    private val secureSettingsRepository by lazy {
        SecureSettingsRepository(secureSettingsStore)
    }

    /**
     * Shares the single secureSettingsRepository instance with releasable, so Await's two parts
     * use the same repository.
     */
    private val pendingResultListener by lazy {
        PendingResultListener(
            secureSettingsRepository, PendingResults.DEFAULT, UuidUtils.DEFAULT
        )
    }
    private val releasable by lazy {
        Releasable(
            secureSettingsRepository, PendingResults.DEFAULT, UuidUtils.DEFAULT
        )
    }

    val await by lazy {
        Await(pendingResultListener, releasable)
    }

    val cpAccountRepository by lazy {
        CPAccountRepository(
            appConfig.webSocketConnector(),
            appConfig.socketCallback(),
            appConfig.packetDataSource(),
            appConfig.messageFactory(),
            appConfig.transceiver(),
            appConfig.deviceBatch()
        )
    }

    internal val scope by lazy {
        Scope(
            appConfig.sessionStore(),
            connector.failureStatus(),
            appConfig.tokenRequest()
        )
    }

    override val status: Status by lazy {
        AndFinally(
            appConfig.packetDataSource(),
            serviceUrl(),
            mWorkspaceManager,
            appConfig.sessionStore(),
            appConfig.appVersion(),
            Storage.DEFAULT
        )
    }

    /**
     * Its first access also initializes scope.
     */
    override val resultTransform: ResultTransform by lazy {
        ResultCallbacks(
            appConfig.clientId(),
            serviceUrl(),
            appConfig.sessionStore(),
            scope,
            ConnectionCallbacks(appConfig, appConfig.tokenRequest())
        )
    }

    override val resultCallback: ResultCallback by lazy {
        ResultCallback(
            appConfig.clientId(),
            serviceUrl(),
            appConfig.sessionStore(),
            connector.failureStatus(),
            appConfig.tokenRequest(),
            OnResult(appConfig.resultPrinter(), appConfig.batchProvider())
        )
    }

    override val workspaceSession: WorkspaceSession by lazy {
        WorkspaceSession(appConfig.clientId(), mWorkspaceManager)
    }

    val connectionSuspended by  lazy { OnConnectionSuspended() }

    override val dataBufferResponse: DataBufferResponse by lazy {
        DataBufferResponse(
            configProvider.notificationSettings(),
            appConfig.certificateStore(),
            appConfig.batchingExecutor(),
            appConfig.batchingConfig(),
            configProvider.config().identifier()
        )
    }

    override val statusPendingResult: StatusPendingResult by lazy {
        StatusPendingResult(
                appConfig.versionChecker(),
                workManagerService
        )
    }

    /**
     * A getter instead of a stored value, so each read returns the companion field's current
     * value, including after it is reassigned.
     */
    override val workspaceManager: WorkspaceManager
        get() = mWorkspaceManager

    override val kernelNotificationManager: KernelNotificationManager
        get() = mKernelNotificationManager

    private fun serviceUrl(): ServiceUrl = connector.serviceUrl()

    companion object {

        // getInstance() throws UninitializedPropertyAccessException until mInstance is assigned,
        // because the field is lateinit with no default.
        private lateinit var mInstance: AppComponent
        // Read by the lazy initializers of optionalModuleApi, workspaceResultSource, status and
        // workspaceSession, and by the workspaceManager getter. It must be assigned before any of
        // these is first accessed, or that access throws UninitializedPropertyAccessException.
        lateinit var mWorkspaceManager: WorkspaceManager
        lateinit var mKernelNotificationManager: KernelNotificationManager

        fun getInstance(): AppComponent {
            return mInstance
        }

        /** The application's component, published by the Application at start-up. */
        var instance: AppComponent
            get() = mInstance
            set(value) {
                mInstance = value
            }

    }

}
