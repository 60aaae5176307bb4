/*
 * Builds the kernel's object graph in one constructor. It takes data sources from the
 * OfflineCinAndBatch bundle, the service URL and connection from SecureElementDependencies, and
 * platform services from ConfigProvider and the AppComponent singleton. It then passes shared
 * repositories into each use case. Property initializers and the init block run top to bottom, so
 * a repository must be declared above its users, and the ProgramConfigProvider singleton is
 * assigned before backgroundStateChangeListener reads it. Two members are lazy and built on first
 * access after construction, and the companion holds the container.
 */
package core

import com.sylatix.compass.data.repository.BlacklistConsumerDeviceRepositoryImpl
import com.sylatix.compass.jwt.CompassEncodedKeySpec
import o.`AccountPicker$AccountChooserOptions` as AccountChooserOptions
import o.ActivityLifecycleObserver
import o.AppComponent
import o.ConfigProvider
import o.BioTokenJwtHelper
import o.OfflineCinAndBatch
import o.ProgramConfigurationRepositoryImpl
import o.RegistrationMethods
import o.RemoteApiDataSource
import o.SecureElementDependencies
import o.Storage

/**
 * The kernel's start (KernelApplication) creates the one instance, under the name ServiceBinder.
 */
class UseCaseContainer internal constructor(
    private val dataSourceBundle: OfflineCinAndBatch,
    synchronizer: SecureElementDependencies,
    configProvider: ConfigProvider
) {
    /**
     * Public copy of the constructor argument; the initializers below resolve the name to the
     * parameter, which is the same object.
     */
    val configProvider = configProvider

    /**
     * Resolved once during construction. The synchronizer is not kept, so this URL and the
     * connection passed to programRepository are all that is taken from it.
     */
    private val apiEndpoint: RemoteApiDataSource = synchronizer.serviceUrl()

    /**
     * Read once and passed to most constructors. connectionRepository, resultHolder and
     * countProvider read AppComponent again instead of using this field.
     */
    val programConfigurationRepository: ProgramConfigurationRepositoryImpl = AppComponent.getInstance().programConfigurationRepository

    /**
     * Although declared lazy, registrationUseCase reads it during construction, so deviceFacts()
     * runs once while the container is being built.
     */
    private val deviceFacts by lazy { configProvider.deviceFacts() }

    /**
     * One ProgramRepository shared by the registration, background, verification, consent, config,
     * API, interruption and apiKey components. Its issuer name comes from AppComponent's
     * appConfig, while other components take dataSourceBundle.issuerName().
     */
    private val programRepository: ProgramRepository = ProgramRepositoryImpl(
        dataSourceBundle.pushProvisioningAppIds(),
        dataSourceBundle.iin(),
        synchronizer.connection(),
        programConfigurationRepository,
        AppComponent.getInstance().appConfig.issuerName()
    )

    /**
     * Kept unwrapped as well as wrapped, because basePendingResult takes this object directly
     * while the use cases take localStoreRepository.
     */
    private val localStore = configProvider.availability()

    private val localStoreRepository = LocalStoreRepository(localStore)

    /**
     * A single account repository over the bundle's websocket, packet, session, role and batch
     * sources. connectionRepository and many use cases receive this same instance.
     */
    private val cpAccountRepository = CPAccountRepository(
        dataSourceBundle.webSocketInitiator(),
        dataSourceBundle.webSocketCallback(),
        dataSourceBundle.packetDataSource(),
        dataSourceBundle.getCardSessionSource(),
        dataSourceBundle.getUserRoleSource(),
        dataSourceBundle.deviceBatch()
    )

    /**
     * resultHolder calls configProvider.uninstalledAppUpdating() again rather than taking this
     * field.
     */
    val cryptoProviderManagement = configProvider.uninstalledAppUpdating()

    val securityConfig = configProvider.errorNotification()

    /**
     * A QrRepositoryImpl held under this name. The state readers, cancelTokenUseCase,
     * basePendingResult and resultHolder share it, and several of them also get their own
     * RequestInspector wrapping it.
     */
    private val serverConnectionManager = QrRepositoryImpl(
        dataSourceBundle.getCardStatusSource(),
        dataSourceBundle.getPacketBatchSource(),
        dataSourceBundle.getSecureSettings(),
        AppComponent.getInstance().deviceAppsServer,
        dataSourceBundle.getEncryptedEntitySource(),
        dataSourceBundle.issuerName(),
        dataSourceBundle.expectedVersion()
    )

    /**
     * Its only consumer in this container is unsupportedApiCallException.
     */
    private val connectionRepository = ConnectionRepository(
        dataSourceBundle.webSocketCallback(),
        dataSourceBundle.getCardSessionSource(),
        AppComponent.getInstance().dispatchers,
        AppComponent.getInstance().programConfigurationRepository,
        cpAccountRepository,
        configProvider.playServicesUpdating()
    )

    val registrationUseCase = RegistrationUseCase(
        programRepository,
        programConfigurationRepository,
        localStoreRepository,
        cpAccountRepository,
        configProvider.actualVersion(),
        deviceFacts,
        cryptoProviderManagement,
        AccountChooserOptions,
        configProvider.incorrectManifestValue()
    )

    val backgroundDetector = BackgroundDetector(
        programRepository,
        programConfigurationRepository,
        localStoreRepository,
        configProvider.actualVersion(),
        deviceFacts,
        dataSourceBundle.issuerName(),
        cpAccountRepository,
        cryptoProviderManagement,
        configProvider.tokenLogRepository(),
        AppComponent.getInstance().dispatchers,
        configProvider.playServicesUpdating(),
        configProvider.incorrectManifestValue()
    )

    val verificationUseCase = VerificationUseCase(
        programRepository,
        programConfigurationRepository,
        localStoreRepository,
        configProvider.actualVersion(),
        cpAccountRepository,
        cryptoProviderManagement,
        dataSourceBundle.issuerName(),
        configProvider.tokenLogRepository(),
        BioTokenJwtHelper
    )

    val consentUseCase = ConsentUseCase(
        programRepository,
        programConfigurationRepository,
        localStoreRepository,
        dataSourceBundle.deviceBatch(),
        configProvider.actualVersion(),
        cryptoProviderManagement
    )

    val programConfigUseCase = ProgramConfigUseCase(
        programRepository,
        programConfigurationRepository,
        localStoreRepository,
        configProvider.actualVersion(),
        cryptoProviderManagement
    )

    /**
     * Gets its own BlacklistConsumerDeviceRepositoryImpl, wrapping a RemoteBlacklistDataSource
     * over apiEndpoint plus four bundle sources. Being internal, it is visible only inside this
     * module.
     */
    internal val unsupportedApiCallException = UnsupportedApiCallException(
        BlacklistConsumerDeviceRepositoryImpl(
            app.RemoteBlacklistDataSource(apiEndpoint),
            dataSourceBundle.issuerName(),
            dataSourceBundle.printResult(),
            dataSourceBundle.getPacketBatchSource(),
            dataSourceBundle.getCardStatusSource(),
            dataSourceBundle.getCpCardSource()
        ),
        deviceFacts,
        connectionRepository,
        dataSourceBundle.deviceBatch(),
        cryptoProviderManagement,
        RegistrationMethods()
    )

    init {
        // Registers the program configuration singleton before it is read below.
        synchronized(ProgramConfigProvider) {
            // The assignment happens while holding ProgramConfigProvider's monitor, so code that
            // also locks on it sees the written instance. Constructing another container replaces
            // the value.
            ProgramConfigProvider.instance = ProgramConfigProvider(programConfigurationRepository)
        }
    }

    /**
     * Reads ProgramConfigProvider.instance, so this declaration must stay after the init block.
     * Placed above it, it would read the value before this container assigns it.
     */
    val backgroundStateChangeListener = BackgroundStateChangeListener(
        cpAccountRepository,
        AccountChooserOptions,
        cryptoProviderManagement,
        ProgramConfigProvider.instance,
        RequestInspector(serverConnectionManager)
    )

    /**
     * Its RequestInspector wraps playServicesUpdating(), whereas backgroundStateChangeListener's
     * inspector wraps serverConnectionManager. Each RequestInspector(...) expression creates a
     * separate inspector.
     */
    val currentStateReader = CurrentStateReader(
        cpAccountRepository,
        programConfigurationRepository,
        serverConnectionManager,
        RequestInspector(configProvider.playServicesUpdating()),
        configProvider.actualVersion(),
        cryptoProviderManagement
    )

    /**
     * Receives a fresh uninstalledAppUpdating() result alongside cryptoProviderManagement, which
     * was taken from the same method earlier in construction.
     */
    val apiKey = ApiKey(
        configProvider.playServicesUpdating(),
        configProvider.uninstalledAppUpdating(),
        dataSourceBundle.getSecureSettings(),
        cpAccountRepository,
        programRepository,
        programConfigurationRepository,
        cryptoProviderManagement
    )

    val backgroundStateHandler = BackgroundStateHandler(
        RequestInspector(serverConnectionManager),
        serverConnectionManager,
        programConfigurationRepository
    )

    val apiMethodImpl = ApiMethodImpl(
        programRepository,
        programConfigurationRepository,
        localStoreRepository,
        configProvider.actualVersion()
    )

    /**
     * Takes the whole dataSourceBundle rather than selected sources, unlike the other use cases
     * here.
     */
    val cancelTokenUseCase = CancelTokenUseCase(
        programConfigurationRepository,
        dataSourceBundle,
        RequestInspector(configProvider.playServicesUpdating()),
        serverConnectionManager,
        cryptoProviderManagement
    )

    val basePendingResult = BasePendingResult(
        cpAccountRepository,
        programConfigurationRepository,
        serverConnectionManager,
        RequestInspector(serverConnectionManager),
        localStore,
        cryptoProviderManagement
    )

    val apiUseCase = ApiUseCase(
        programRepository,
        programConfigurationRepository,
        localStoreRepository,
        cpAccountRepository,
        configProvider.actualVersion(),
        deviceFacts,
        cryptoProviderManagement,
        AccountChooserOptions,
        configProvider.incorrectManifestValue(),
        AppComponent.getInstance().statusPendingResult
    )

    val interruptionUseCase = InterruptionUseCase(
        programRepository,
        programConfigurationRepository,
        localStoreRepository,
        cpAccountRepository,
        configProvider.actualVersion(),
        AccountChooserOptions,
        deviceFacts,
        cryptoProviderManagement,
        configProvider.incorrectManifestValue()
    )

    /**
     * initializeUseCase, backgroundUseCase and sharedApiKeyUseCase share pushProvisioningAppIds,
     * apiEndpoint, issuerName and Storage. Only this one gets expectedVersion, and only the first
     * two get webSocketMessage.
     */
    val initializeUseCase = InitializeUseCase(
        dataSourceBundle.pushProvisioningAppIds(),
        dataSourceBundle.webSocketMessage(),
        apiEndpoint,
        dataSourceBundle.expectedVersion(),
        dataSourceBundle.issuerName(),
        Storage
    )

    val backgroundUseCase = BackgroundUseCase(
        dataSourceBundle.pushProvisioningAppIds(),
        dataSourceBundle.webSocketMessage(),
        apiEndpoint,
        dataSourceBundle.issuerName(),
        Storage
    )

    val sharedApiKeyUseCase = SharedApiKeyUseCase(
        dataSourceBundle.pushProvisioningAppIds(),
        apiEndpoint,
        dataSourceBundle.issuerName(),
        Storage
    )

    val resultHolder = ResultHolder(
        cpAccountRepository,
        configProvider.uninstalledAppUpdating(),
        serverConnectionManager,
        dataSourceBundle.getSecureSettings(),
        AppComponent.getInstance().programConfigurationRepository,
        RequestInspector(serverConnectionManager),
        configProvider.uninstalledAppUpdating()
    )

    /**
     * Built on first access rather than during construction, so appConfig and getSecureSettings()
     * are read at that moment. Kotlin's default lazy is synchronized, so concurrent first reads
     * still yield one instance.
     */
    val activityLifecycleObserver by lazy {
        ActivityLifecycleObserver(
            configProvider.uninstalledAppUpdating(),
            AppComponent.getInstance().appConfig.getAppInstanceSource(),
            dataSourceBundle.getSecureSettings(),
            CompassEncodedKeySpec
        )
    }

    /**
     * Calls clearListener() on first access and keeps that ClearListener; later clearListener()
     * calls return different objects.
     */
    val resolvingResultCallbacks by lazy {
        ResolvingResultCallbacks(
            clearListener(),
            configProvider.connectionStatus()
        )
    }

    /**
     * Builds a new ClearListener on every call from the current configProvider and AppComponent
     * values; nothing is cached.
     */
    fun clearListener(): ClearListener {
        return ClearListener(
            configProvider.actualVersion(),
            AppComponent.getInstance().result,
            configProvider.notificationChannel(),
            AppComponent.getInstance().optionalFeatures(),
            dataSourceBundle.getSecureSettings()
        )
    }

    /**
     * Each call also creates its own ClearListener through clearListener(), separate from the one
     * held by resolvingResultCallbacks.
     */
    fun countProvider(): CountProvider {
        return CountProvider(
            configProvider.connectionStatus(),
            AppComponent.getInstance().programConfigurationRepository,
            clearListener()
        )
    }

    companion object {
        /**
         * Holds the container created at kernel start. Reading it before assignment throws
         * UninitializedPropertyAccessException.
         */
        lateinit var instance: UseCaseContainer

        /**
         * Returns instance unchanged, so it throws the same exception when unset rather than
         * returning null.
         */
        fun requireInstance(): UseCaseContainer {
            return instance
        }

        fun init() {
        }
    }
}
