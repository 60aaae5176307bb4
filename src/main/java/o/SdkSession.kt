/*
 * Builds the shared IntegrationSDK with the face and palm features and the app's data providers,
 * then runs its asynchronous init. Other code reaches the SDK through requireSdk. checkAccess
 * suspends until the init callback reports and turns that report into an ApiResult. The
 * initialized and debugMode fields record the last successful init, so a repeat call with the same
 * debug flag returns at once without rebuilding. The SDK lives in the companion object and is
 * shared by every SdkSession, so it must be assigned by checkAccess before requireSdk is called.
 */
package o

import android.content.Context
import android.os.Build
import com.sylatix.debug_sdk.util.DebugMode
import com.sylatix.integration.client.IntegrationSDK
import com.sylatix.integration.utils.EnvironmentConfig
import com.sylatix.integration.utils.Feature
import com.sylatix.palm_recognition_sdk.utility.PalmHighResFeatureVector
import com.sylatix.utils_data.SdkCallback
import com.sylatix.utils_data.SdkResult
import com.sylatix.utils_data.handleEvent
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class SdkSession(
    private val applicationContext: Context,
    private val mLocalBioDataSource: BioUserDataService,
    private val mIdMappingDataSource: IdMappingStore,
    private val mDownloadedIndexFilesDataSource: IndexFileRepository,
    private val dataConfigurationsSource: DataConfigurationsSource,
    private val auxiliaryConfigDataSource: WebSocketManager,
    private val buildConfigModel: BuildConfigModel,
) {
    /**
     * This is true only after an init callback has reported success. Together with debugMode it
     * decides whether checkAccess can skip rebuilding.
     */
    private var initialized: Boolean = false
    private var debugMode: Boolean = false

    /**
     * Each provider is created on the first `.value` read in checkAccess. It is then reused if the
     * SDK is rebuilt, for example when the debug flag changes.
     */
    private val selectPlatformApplet: Lazy<core.PlatformAppletFileProvider> = lazy {
        core.PlatformAppletFileProvider(
            applicationContext,
            mDownloadedIndexFilesDataSource,
            dataConfigurationsSource,
            auxiliaryConfigDataSource,
        )
    }

    private val pv2Cin: Lazy<GuidMappingProviderImpl> = lazy {
        GuidMappingProviderImpl(
            mLocalBioDataSource,
            mIdMappingDataSource,
        )
    }

    private val selectIsd: Lazy<core.IT2PersistenceProviderImpl> = lazy {
        core.IT2PersistenceProviderImpl(
            dataConfigurationsSource,
            auxiliaryConfigDataSource,
        )
    }

    private val rawModelFileProvider: Lazy<RawModelFileProvider> = lazy {
        RawModelFileProvider(
            context = applicationContext,
        )
    }

    /**
     * Returns Success(true) either straight from the cached state or after a successful init, and
     * Failure otherwise. For example, a call with true after a successful init with false does not
     * match the cache, so it builds and initializes a new SDK in debug mode.
     */
    suspend fun checkAccess(enableDebugMode: Boolean): ApiResult<Boolean> {
        // The coroutine resumes either right away from the cached-state check or later, from
        // inside the init callback.
        return suspendCoroutine { wrapper ->
            if (initialized && debugMode == enableDebugMode) {
                AppLogger.log(
                    tag = "IIDSdkInitializer",
                    message = "already initialized",
                )
                wrapper.resume(
                    value = ApiResult.Success(
                        data = true,
                    ),
                )
                return@suspendCoroutine
            }

            AppLogger.log(
                tag = "IIDSdkInitializer",
                message = "request to initialize SDK",
            )

            // The palm feature receives a flag that is true when the manufacturer string contains
            // "famoco" in any letter case, so "FAMOCO" also matches.
            val isFamoco = Build.MANUFACTURER.contains("famoco", ignoreCase = true)
            // This replaces any previous SDK in the companion field. requireSdk returns the new
            // instance from this point, even before its init has finished.
            integrationSDK = IntegrationSDK.create(
                context = applicationContext,
                environmentConfig = EnvironmentConfig(
                    features = listOf(
                        Feature.Face,
                        Feature.Palm(
                            isFamoco,
                            PalmHighResFeatureVector.Disabled,
                        ),
                    ),
                ),
                fileDataProvider = selectPlatformApplet.value,
                faceModelFileProvider = rawModelFileProvider.value,
                guidMappingProvider = pv2Cin.value,
                it2PersistenceProvider = selectIsd.value,
                debugMode = if (enableDebugMode) {
                    // In debug mode the SDK is given the backend URL from the build configuration.
                    DebugMode.Enabled(
                        backendUrl = buildConfigModel.tsBackendUrl,
                    )
                } else {
                    DebugMode.Disabled
                },
            )

            // Both state fields change only inside this callback, so the cache check sees a new
            // mode only after init has reported.
            integrationSDK.init(
                callback = object : SdkCallback<Unit> {
                    override fun result(
                        result: SdkResult<Unit>,
                    ) {
                        // On error both fields are reset, so the next call always builds and
                        // initializes again, whatever debug flag it passes.
                        result.handleEvent(
                            onSuccess = {
                                AppLogger.log(
                                    tag = "IIDSdkInitializer",
                                    message = "SDK init successful!",
                                )
                                initialized = true
                                debugMode = enableDebugMode
                                wrapper.resume(
                                    value = ApiResult.Success(
                                        data = true,
                                    ),
                                )
                            },
                            onError = { error ->
                                AppLogger.logError(
                                    tag = "IIDSdkInitializer",
                                    message = "SDK init failed",
                                    failure = error,
                                )
                                initialized = false
                                debugMode = false
                                wrapper.resume(
                                    value = ApiResult.Failure(
                                        // error code reported for a failed SDK init
                                        error = ValidationResult(107),
                                    ),
                                )
                            },
                        )
                    }
                },
            )
        }
    }

    companion object {
        /**
         * A single instance is shared by all sessions. Reading it before any checkAccess has
         * assigned it throws UninitializedPropertyAccessException.
         */
        private lateinit var integrationSDK: IntegrationSDK

        /**
         * This does not check the initialized field, so the instance returned may be one whose
         * init is still pending or has failed.
         */
        fun requireSdk(): IntegrationSDK {
            return integrationSDK
        }
    }
}
