package o

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.work.WorkManager
import o.ContextHandler as DataScheduler
import sdk.WorkManagerScheduler

/**
 * Where the kernel's screens and services find what they use: its managers, its repositories and
 * the schedulers of one-time and periodic work. The kernel's start installs one ([mInstance]) with
 * its workspace ([mWorkspaceManager]).
 */
class ServiceLocator(val context: Context, val repositories: KernelRepositories) : router.DependencyInjector {
    val managers = KernelManagers(context)
    val deviceInfoProvider by lazy { AndroidKeyStoreManager(context) }

    /** [deviceInfoProvider] under the token builders' name (KeyStoreProvider.getInstance().keyStore). */
    val keyStore get() = deviceInfoProvider

    /** The activation form's collaborators, installed with the locator by the kernel's start. */
    lateinit var activation: ActivationRepositories

    /** The kernel's data module (secure settings, build info ...) that the card screen reads. */
    lateinit var dataModule: OfflineCinAndBatch
    internal val oneTimeWorkScheduler = lazy { WorkScheduler(context) }
    val periodicWorkScheduler: Lazy<DataScheduler> = lazy { WorkManagerScheduler(WorkManager.getInstance(context)) }

    /**
     * What the screens that reliant apps start check first (PackageSignatureVerifier): the device's
     * state, the kernel update, the reliant app's authorization and the kernel's activation; the
     * kernel's start installs them.
     */
    lateinit var resultLazy: Lazy<DeviceStatus>
    lateinit var cpkUpdateRepositoryProvider: WorkerDependencies
    lateinit var reliantAppValidatorLazy: Lazy<DataBufferResponse>
    lateinit var deviceActivation: DeviceActivationRepository
    val appConfigProvider = AppConfigProvider { AppConfig(resultLazy.value) }

    fun kernelStatus(): KernelStatus = KernelStatus(deviceActivation)

    /**
     * What the binder's blocking calls take: the device checks a request passes first
     * ([apiClient]), the SVA data-integrity keys of the reliant app instances
     * ([integrityKeyRepository]); the kernel's start installs them.
     */
    lateinit var deviceStateValidator: Lazy<DeviceStateValidator>
    lateinit var integrityKeyRepository: Lazy<core.SVADataIntegrityKeyUseCase>

    fun apiClient(): DeviceStateValidator = deviceStateValidator.value

    /**
     * What the binder's data-schema call reads: the schemas the schema worker stored ([storeProvider], the
     * component's), the audit log it writes to ([schemaStore]) and the program configurations ([schemaSource]).
     */
    val storeProvider: javax.inject.Provider<DataSchemaRepository> = javax.inject.Provider { AppComponent.instance.dataSchemaRepository }
    val schemaStore: ReportingRepository
        get() = factory.availability()
    val schemaSource: ProgramConfigurationsDataSource
        get() = dataModule.getProgramConfigurationsSource()

    /** The kernel component's CP accounts, where the registrations store their users. */
    val cpAccountRepository: Lazy<UserProfileRepository> = lazy { AppComponent.instance.cpAccountRepository }

    /** The consents stored on the device, and the consent requests' checks (the component's). */
    val consentRepository: Lazy<ConsentRepository> = lazy { factory.makeAvailable() }
    val apiHandler: Lazy<ApiRequestParameterValidator> = lazy { AppComponent.instance.apiRequestParameterValidator }

    /** The application, as the blocking calls' tasks word their errors with it. */
    val appContext: Context = context.applicationContext

    /**
     * What the kernel's bound services (KernelBindingService) take from the locator, their
     * component: the config provider ([factory]) and its KPI repository ([factory()]), the stored
     * data ([storageModule]), the reliant-app check ([appValidator]), a session per service
     * ([serviceSession]) and, for the binder's routes, the periodic work scheduler.
     */
    lateinit var factory: ConfigProvider
    lateinit var storageModule: StorageModule

    fun factory(): KpiDispatcher = factory.actualVersion()

    val appValidator: Lazy<ReliantAppValidator>
        get() = reliantAppValidatorLazy

    fun serviceSession(): ServiceSession = ServiceSession(mKernelNotificationManager)

    override val workScheduler: DataScheduler
        get() = periodicWorkScheduler.value

    /** The receivers' name for [repositories]. */
    val dependencies: KernelRepositories
        get() = repositories

    companion object {
        @JvmStatic
        lateinit var mInstance: ServiceLocator

        @JvmStatic
        lateinit var mWorkspaceManager: workspace.WorkspaceManager

        @JvmStatic
        fun getInstance(): ServiceLocator = mInstance

        /** Whether the kernel's start has installed the locator. */
        @JvmStatic
        fun isInstalled(): Boolean = ::mInstance.isInitialized

        /** The installed locator, or null before the kernel's start. */
        @JvmStatic
        fun instanceOrNull(): ServiceLocator? = if (isInstalled()) mInstance else null

        /** The kernel's notifications, which the screens post when they deactivate or ask for an update. */
        @JvmStatic
        lateinit var mKernelNotificationManager: KernelManager

        @JvmStatic
        fun kernelManager(): ServiceLocator = mInstance

        /** The kernel services' name for the installed locator. */
        @JvmStatic
        fun component(): ServiceLocator = mInstance

        /**
         * The kernel's start (KernelApplication) installs the locator from its component: the activation
         * form's collaborators, the checks of the screens that reliant apps start, and the packet repository
         * that the online-registration worker takes from Koin.
         */
        @JvmStatic
        fun install(context: Context, component: WorkerDependencies, notifier: KernelManager, build: BuildConfigModel) {
            val config = component.configProvider
            mWorkspaceManager = component.workspaceManager
            mKernelNotificationManager = notifier
            mInstance = ServiceLocator(context, object : KernelRepositories {
                override fun logFileRepository() = config.repairableError()
                override fun updateManager() = config.notificationChannel()
            }).apply {
                activation = KernelActivation(
                    build, config.sessionProvider(), component.securityManager(), config.availabilityNotifications(),
                    config.errorNotification(), config.notAvailableError(), config.verifyAvailability(),
                    component.appConfig.issuerName(),
                    StorageSettings { build.buildVariant.environment != com.sylatix.compass.domain.models.BuildEnvironment.PROD },
                )
                resultLazy = lazy { DeviceStatus(component.securityManager() as app.DeviceSecurityManager, component.appConfig.getSecureSettings()) }
                dataModule = component.appConfig
                cpkUpdateRepositoryProvider = component
                reliantAppValidatorLazy = lazy { component.dataBufferResponse }
                deviceActivation = component.deviceActivationRepository()
                factory = config
                storageModule = StorageModule(component.appConfig)
                deviceStateValidator = lazy {
                    DeviceStateValidator(deviceActivation, component.securityManager() as app.DeviceSecurityManager,
                        component.cpkUpdateRepository(), notifier, component.appConfig.getSecureSettings())
                }
                integrityKeyRepository = lazy { core.SVADataIntegrityKeyUseCase(apiClient(), config.connectionStatus()) }
            }
            router.UseCaseFactory.install(router.KernelUseCaseFactory(mInstance.reliantAppValidatorLazy))
            // The role assignment keeps the roles with the kernel component's CP accounts.
            core.UserRoleModule.mInstance = core.UserRoleModule(mInstance.cpAccountRepository)
            // The instance id screen's use case: the cloud's reliant app instances, the stored program
            // configurations and the device checks, from the start's own objects.
            AppContainer.installed = AppContainer.Component {
                core.ReliantAppInstanceIdUseCase(
                    config.connectionStatus(), component.appConfig.getProgramConfigurationsSource(),
                    DeviceStateValidator(mInstance.deviceActivation, component.securityManager() as app.DeviceSecurityManager,
                        component.cpkUpdateRepository(), notifier, component.appConfig.getSecureSettings()),
                )
            }
            CompassDriver.install(RegisterDevice(config.connectionStatus()))
            // The biometric landing screen's use cases, from the same component.
            core.UseCaseProvider.instance = core.UseCaseProvider(AppComponent.instance)
            // The activation screen's menu reads the activation state from the same repository.
            common.ActivationState.install(mInstance.deviceActivation)
            // The kernel's SAM, which its deactivation reads outside the activation screen (which
            // initializes it too): after a boot, the boot receiver's shutdown.
            SamAdapter.initialize(context)
            // Like the locator, a new start replaces what an earlier one installed.
            org.koin.core.context.stopKoin()
            org.koin.core.context.startKoin {
                modules(org.koin.dsl.module { single<OnlineRegistrationPacketStatusUseCase> { config.incorrectManifestValue() } })
            }
            // The common screen's CP user profile requests: its use cases over the start's stores.
            val data = component.appConfig
            ProgramConfigurationsDataSource.instance = data.getProgramConfigurationsSource()
            val accounts = UserProfileRepository(data.webSocketInitiator(), data.webSocketCallback(), data.packetDataSource(),
                data.getCardSessionSource(), data.getUserRoleSource(), data.deviceBatch())
            val qr = config.playServicesUpdating()
            app.KernelRepository.instance = app.KernelProfileRepository(
                mInstance.kernelStatus(),
                app.GenerateCpUserProfileUseCase(qr, config.uninstalledAppUpdating(), data.getSecureSettings(), accounts,
                    data.iin(), component.programConfigurationRepository, config.actualVersion()),
                VerifyPasscodeUseCase(accounts, config.uninstalledAppUpdating(), qr, data.getSecureSettings(),
                    data.getProgramConfigurationsSource(), null, config.actualVersion()),
                app.CpUserProfileParser(qr),
                CpUserProfileValidator(component.programConfigurationRepository, KernelCardDataSources(data), app.CpUserProfileParser(qr), qr,
                    config.actualVersion()),
                app.RegistrationUseCase(accounts, component.programConfigurationRepository, qr, app.CpUserProfileParser(qr),
                    mInstance.activation.authRepository, config.actualVersion()),
                AddBiometricUseCase(accounts, data.getProgramConfigurationsSource(), qr, null, config.makeAvailable(), config.actualVersion()),
                core.RegisterBasicUserUseCase(accounts, CpIdGenerator, config.actualVersion(), core.GroupTypeHolder(component.programConfigurationRepository),
                    app.CpUserProfileParser(qr)),
            )
        }

        @JvmStatic
        fun coroutineScope(owner: LifecycleOwner) = owner.lifecycleScope

        /** [result] as a screen returns it to the reliant app: with its message, or without one its code. */
        @JvmStatic
        fun toValidation(result: ValidationResult, context: Context?): ValidationResult =
            ValidationResult.withMessage(result, result.message ?: result.code.toString())
    }
}
