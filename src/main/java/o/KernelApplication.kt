/*
 * Starts the kernel when the application is created. onCreate first runs a runtime check that can
 * stop start-up. It then builds the security config, workspace manager and device provider, sets
 * up logging from shared preferences, builds the Retrofit API service and config provider, and
 * publishes them through AppComponent, ServiceBinder and ServiceLocator. Later objects take
 * earlier ones as arguments, so the order of these steps matters. ServiceLocator.install and
 * config() both read AppComponent.instance, which is assigned just before install.
 */
package o

import android.content.Context
import android.os.Process
import android.text.TextUtils
import android.widget.ExpandableListView
import com.sylatix.compass.data.channel.ChannelType
import com.sylatix.compass.domain.models.BuildEnvironment
import com.sylatix.compass.domain.models.BuildType
import com.sylatix.compass.domain.models.SAMMode
import com.sylatix.compass.kernel.core.worker.ResetIndexWorker
import com.sylatix.dxp.logger.LogLevel
import com.sylatix.dxp.loggerimpl.LoggerImpl
import retrofit2.Retrofit
import workspace.WorkspaceManagerImpl

class KernelApplication : BaseApplication(), ServiceConfig.Provider {
    override fun onCreate() {
        super.onCreate()

        // When the check returns true nothing below runs, so logging, AppComponent and
        // ServiceBinder are not set up by this call.
        if (shouldSkipStartup()) return
        // The getters for environment and build type switch on fixed strings, so they give PROD
        // and RELEASE; only the SAM mode varies, through BuildConfig.USE_SAM_MOCK.
        val environment = getEnvironment()
        val mode = getSamMode()
        val buildType = getBuildType()

        // Built first because the CIN batch provider, the log channels and ServiceLocator all take
        // it.
        val security =
            BuildConfigModel(
                "YOUR_API_KEY",
                mode,
                "YOUR_PARTNER_KEY",
                BuildConfig.COMPASS_STRONGBOX_ENABLED,
                "compass-prod",
                BuildVariant(environment, buildType),
                "https://data-collector.example/",
            )

        StartupMarker()

        val personalization =
            WorkspaceManagerImpl(
                applicationContext.filesDir,
                applicationContext.getExternalFilesDir(null),
                "prod",
                SamProtocolConfig(),
            )

        // The last argument is a callback; invoking it schedules ResetIndexWorker through
        // resetIndex.
        val cinBatchService =
            DeviceCinBatchProvider(
                applicationContext,
                "Community Pass",
                security,
                { resetIndex(this@KernelApplication) },
            )
        Log.setWriter(LoggerImpl.getInstance())

        val prefs = getSharedPreferences("${packageName}_preferences", Context.MODE_PRIVATE)
        // Falls back to BuildConfig.DEFAULT_LOG_LEVEL when nothing is stored. Only the exact DEBUG
        // name selects DEBUG; any other value, unknown ones included, gives INFO.
        val logLevel =
            prefs.getString("log_level_list", BuildConfig.DEFAULT_LOG_LEVEL.name)
        logLevel?.let {
            Log.setLogLevel(
                when (it) {
                    LogLevel.DEBUG.name -> LogLevel.DEBUG
                    else -> LogLevel.INFO
                },
            )
        }

        // A set of two entries gives BOTH, since only the size is checked; otherwise a first entry
        // of FILE or CONSOLE selects that channel. An empty set or any other name falls back to
        // BuildConfig.DEFAULT_LOG_CHANNEL. For example, {FILE} gives FILE and {FILE, X} gives
        // BOTH.
        prefs.getStringSet("log_channel_list", mutableSetOf(BuildConfig.DEFAULT_LOG_CHANNEL.name))?.let {
            Log.setLogChannels(
                Utils(
                    personalization,
                    cinBatchService.isdCert(),
                    cinBatchService.getSecureSettings(),
                    security,
                ).createChannels(
                    when {
                        it.isNotEmpty() -> {
                            when {
                                it.size == 2 -> ChannelType.BOTH
                                it.first() == "FILE" -> ChannelType.FILE
                                it.first() == "CONSOLE" -> ChannelType.CONSOLE
                                else -> null
                            }
                        }

                        else -> null
                    } ?: BuildConfig.DEFAULT_LOG_CHANNEL,
                ),
            )
        }

        Log.setDebugEnabled(BuildConfig.IS_LOGGER_VERBOSE)
        // enable_logs defaults to true, so logging stays on until that preference turns it off.
        Log.setEnabled(prefs.getBoolean("enable_logs", true))
        Log.i("KernelApplication", "initAppLogger")

        PersonalizationListener.enabled = BuildConfig.IS_PERSONALIZATION_LISTENER_ENABLED
        SamProtocolConfig()
        SamProtocolConfig()
        SamProtocolConfig()
        // The base URL in this configuration is used only when BuildConfig.CLOUD_URL is null;
        // buildProviderService swaps it otherwise.
        val description =
            SeServiceProvider(
                buildProviderService(
                    HostConfiguration(
                        300000L,
                        300000L,
                        300000L,
                        "https://services.example/api/compass/",
                        "",
                        "prod",
                    ),
                    cinBatchService,
                ),
            )
        val descriptionProvider =
            ConfigProviderImpl(
                cinBatchService,
                description,
                personalization,
            )
        val deviceApps = AndroidKeyStoreManager(applicationContext)
        val notificationHelper = NotificationHelper(this)

        synchronized(AppComponent) {
            AppComponent.mWorkspaceManager = personalization
            AppComponent.mKernelNotificationManager = notificationHelper
        }

        // Must be assigned before ServiceLocator.install and config(), which both read
        // AppComponent.instance.
        synchronized(AppComponent) {
            AppComponent.instance =
                AppComponent(applicationContext, cinBatchService, deviceApps, description, descriptionProvider)
        }

        ServiceBinder.init()
        synchronized(ServiceBinder) {
            ServiceBinder.instance = ServiceBinder(cinBatchService, description, descriptionProvider)
        }
        ServiceLocator.install(applicationContext, AppComponent.instance, notificationHelper, security)
        deviceApps.createKeyPairIfAbsent("JWT_KEY", null)
    }

    // Resolves a class at runtime and calls its static boolean check; a true result ends start-up early.
    private fun shouldSkipStartup(): Boolean =
        try {
            (
                ClassDecoder.load(
                    41 - TextUtils.lastIndexOf("", '0', 0),
                    (Process.getGidForName("") + 1).toChar(),
                    ExpandableListView.getPackedPositionChild(0L) + 356,
                ) as Class<*>
            ).getMethod("HWType").invoke(null) as Boolean
        } catch (e: Throwable) {
            // A reflective invoke wraps failures, so the underlying cause is rethrown when there
            // is one; any failure aborts onCreate.
            throw e.cause ?: e
        }

    private fun getBuildType() =
        when ("release") {
            "debug" -> BuildType.DEBUG
            "release" -> BuildType.RELEASE
            "automation" -> BuildType.AUTOMATION
            "releaseMockSam" -> BuildType.RELEASE
            else -> throw UnsupportedOperationException("Unsupported Build Type release")
        }

    private fun getSamMode() =
        if (BuildConfig.USE_SAM_MOCK) {
            SAMMode.MOCK
        } else {
            SAMMode.EMBEDDED_SE
        }

    private fun getEnvironment() =
        when ("prod") {
            "prod" -> {
                BuildEnvironment.PROD
            }
            "mtf" -> {
                BuildEnvironment.MTF
            }
            "sandbox" -> {
                BuildEnvironment.SANDBOX
            }
            "stage" -> {
                BuildEnvironment.STAGE
            }
            "itf" -> {
                BuildEnvironment.ITF
            }
            "perf" -> {
                BuildEnvironment.PERF
            }
            else -> {
                throw UnsupportedOperationException("Unsupported Environment")
            }
        }

    private fun buildProviderService(
        config: HostConfiguration,
        cinBatchService: DeviceCinBatchProvider,
    ): ApiService {
        // A non-null BuildConfig.CLOUD_URL replaces the base URL through a copy; otherwise the
        // given config is used unchanged. The issuer name, batching URL source, session id and
        // build info come from the CIN batch provider.
        val retrofit =
            UserAgentInterceptor(
                BuildConfig.CLOUD_URL?.let { config.copy(baseUrl = it) } ?: config,
                cinBatchService.issuerName(),
                cinBatchService.batchingUrlSource,
                cinBatchService.logSessionId,
                cinBatchService.buildInfo,
            )
        // The base URL is read back from the interceptor's host configuration so that any override
        // above takes effect. The two call adapter factories are registered in this order, and
        // Retrofit checks them in that order.
        return Retrofit
            .Builder()
            .baseUrl(retrofit.hostConfiguration.baseUrl)
            .addConverterFactory(
                JsonConverterFactory(
                    SerializerBuilder()
                        .apply { factories.add(NetworkConnectionInfo.MobileSubtype()) }
                        .build(),
                ),
            ).addCallAdapterFactory(AsyncCallAdapterFactory(null))
            .addCallAdapterFactory(ClientTypeCallAdapterFactory())
            .client(retrofit.createClient())
            .build()
            .create(ApiService::class.java)
    }

    /**
     * Reads AppComponent.instance, so it only works after onCreate has assigned it.
     */
    private fun buildServiceConfig(): ServiceConfig {
        val networkItem = NetworkItem()
        networkItem.items.add(NetworkAdapter(AppComponent.instance))
        return ServiceConfig(
            ServiceConfig.Builder().apply {
                root = networkItem
            },
        )
    }

    companion object {
        /**
         * Passed to DeviceCinBatchProvider in onCreate as the callback that resets the index.
         */
        fun resetIndex(app: KernelApplication) {
            WorkerScheduler.schedule(
                WorkerScheduler(app.applicationContext),
                ResetIndexWorker::class,
                "ResetIndexWorker",
            )
        }
    }

    override fun config() = buildServiceConfig()
}

/** The use-case container as the kernel's start names it: init, then the one instance. */
typealias ServiceBinder = core.UseCaseContainer
