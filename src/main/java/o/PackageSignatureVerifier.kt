/*
 * Runs a gate of checks on creation for every request-handling activity that extends it: client
 * version, kernel activation, caller authorization, device compromise, forced update and a
 * configured device block. Any failing check calls showError, which returns RESULT_CANCELED with a
 * numeric code, a message and a JSON copy of both, then finishes the activity. The version,
 * activation and caller checks run on the main thread during onCreate. The compromise, update and
 * block checks are launched as coroutines on the IO dispatcher, so they can report after onCreate
 * has returned. The companion's putResultExtra wraps a command's raw result in its response type,
 * chosen by command id, and puts it on the reply intent.
 */
package o

import android.content.Intent
import android.os.Bundle

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.sylatix.compass.base.BaseResponse
import com.sylatix.compass.base.R
import com.sylatix.compass.kernel.core.util.ApiError
import com.sylatix.compass.kernel.core.util.Command
import com.sylatix.compass.kernel.core.util.ConsumerDeviceNumberResponse
import com.sylatix.compass.kernel.core.util.ReadDataBlobResponse
import com.sylatix.compass.kernel.core.util.RidResponse
import com.sylatix.compass.model.Status
import com.sylatix.compass.model.card.ApplicationRecord
import com.sylatix.compass.model.sva.SVAOperationResult
import com.sylatix.compass.model.sva.SVARecord
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter
import com.squareup.moshi.internal.Util

import java.util.Date

import o.Validation.ValidationFailure

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

abstract class PackageSignatureVerifier : BaseActivity() {
    /**
     * These initializers run when the activity is constructed, before onCreate, so the application
     * singletons they read must already exist by then.
     */
    private val app: CompassApplication = CompassApplication.mInstance
    private val deviceStatusChecker: DeviceStatus = app.resultLazy.value
    private val kernelManager: KernelManager = CompassApplication.mKernelNotificationManager
    private val kernelStatus: KernelStatus = ServiceLocator.kernelManager().kernelStatus()
    private val appConfig: AppConfig = app.appConfigProvider.appConfig()
    private val cpkUpdateRepository: CpkUpdateRepository = app.cpkUpdateRepositoryProvider.cpkUpdateRepository()
    private val dispatcher: CoroutineDispatcher = Storage.io()
    /**
     * Assigned in onCreate before its first use; any access before onCreate throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var reliantAppValidator: DataBufferResponse

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val listener: PersonalizationListener = PersonalizationListener.instance
        // Only when the listener is enabled is it stopped and a fresh start time recorded in
        // nanoseconds.
        if (PersonalizationListener.enabled) {
            listener.stop()
            PersonalizationListener.startTime = System.nanoTime()
        }


        // logStep has an empty body, so this call has no effect.
        logStep("API Execution", "Started")

        reliantAppValidator = CompassApplication.mInstance.reliantAppValidatorLazy.value
        // The extra may be absent or the intent null, in which case null is passed to the version
        // check.
        val clientVersionCode = intent?.getStringExtra("client_version_code")
        if (reliantAppValidator.isClientVersionHigher(clientVersionCode)) {
            AppLogger.error("BaseActivity", getString(R.string.error_request_client_version_is_higher_than_cpk))
            // The error is raised with code 606, but onCreate does not return here, so every later
            // check still runs.
            showError(
                ValidationFailure(
                    ServiceLocator.toValidation(
                        ValidationResult(
                            606,
                            getString(R.string.error_request_client_version_is_higher_than_cpk)
                        ),
                        this
                    )
                )
            )
        }

        // An inactive kernel is reported with code 101 and a fixed English message rather than a
        // string resource.
        if (kernelStatus.isNotActivated) {
            showError(
                ValidationFailure(
                    ServiceLocator.toValidation(
                        ValidationResult(
                            101,
                            "Compass Kernel is not activated"
                        ),
                        this
                    )
                )
            )
        }


        val lifecycleOwner = this
        ServiceLocator.coroutineScope(lifecycleOwner).launch(dispatcher) {
            // A compromised device is handled by deactivating the kernel and blocking the device
            // before code 151 is reported.
            if (deviceStatusChecker.isCompromised()) {
                kernelManager.deactivate()
                deviceStatusChecker.blockDevice()
                AppLogger.error(
                    "BaseActivity",
                    "Device is compromised"
                )
                showError(
                    ValidationFailure(
                        ServiceLocator.toValidation(
                            ValidationResult(
                                151,
                                getString(R.string.device_comprised)
                            ),
                            this@PackageSignatureVerifier
                        )
                    )
                )
            }
        }

        // callingPackage is non-null only when the activity was started for a result, so a plain
        // startActivity launch always fails this check with code 603.
        val callingPackage: String? = this.callingPackage
        val isAuthorized = callingPackage != null && reliantAppValidator.isAuthorized(callingPackage)

        if (!isAuthorized) {
            AppLogger.error("BaseActivity", getString(R.string.error_request_fail_app_not_authorized))
            showError(
                ValidationFailure(
                    ServiceLocator.toValidation(
                        ValidationResult(
                            603,
                            getString(R.string.error_request_fail_app_not_authorized)
                        ),
                        this@PackageSignatureVerifier
                    )
                )
            )
        }

        // Local tag captured by the update coroutine below.
        val TAG = "BaseActivity"


        ServiceLocator.coroutineScope(lifecycleOwner).launch(dispatcher) {
            // The update check runs with false as its argument; only the Success and Failure
            // results are acted on.
            when (val result = cpkUpdateRepository.checkForUpdate(false)) {
                is ApiResult.Success<CpkUpdateResponse> -> {

                    val response = result.data
                    // The comparison with true treats a null forceUpdate the same as false, so
                    // only an explicit true starts the forced update and reports code 109.
                    if (response.forceUpdate == true) {
                        AppLogger.error(TAG, "Force update is available")
                        kernelManager.startForceUpdate(response.url, response.version)
                        showError(
                            ValidationFailure(
                                ServiceLocator.toValidation(
                                    ValidationResult(
                                        109,
                                        getString(R.string.cpk_update_is_available)
                                    ),
                                    this@PackageSignatureVerifier
                                )
                            )
                        )
                    }
                }
                is ApiResult.Failure -> {
                    // A failed update check is only logged, and the request continues as if no
                    // update were needed.
                    AppLogger.error(
                        TAG,
                        "Error: ${result.error.code()} : ${result.error.message()}"
                    )
                }
            }
        }

        // The flag is read synchronously, but the logging, deactivation, blocking and code 1 error
        // all happen later in the coroutine.
        if (appConfig.deviceSecurity.isBlocked) {
            ServiceLocator.coroutineScope(lifecycleOwner).launch(dispatcher) {
                AppLogger.error(
                    "BaseActivity",
                    getString(R.string.device_blocked) + " " + appConfig.deviceSecurity.isBlocked
                )
                kernelManager.deactivate()
                deviceStatusChecker.blockDevice()
                showError(
                    ValidationFailure(
                        ServiceLocator.toValidation(
                            ValidationResult(
                                1,
                                getString(R.string.device_blocked)
                            ),
                            this@PackageSignatureVerifier
                        )
                    )
                )
            }
        }
    }

    /**
     * Shared exit path for every failed check: it builds the cancel result and closes the
     * activity.
     */
    fun showError(validationResult: ValidationFailure) {
        // The guard stops a coroutine that finishes after the activity has been destroyed from
        // touching it.
        if (!isDestroyed) {
            AppLogger.debug("BaseActivity", "error " + validationResult.validation.code)
            AppLogger.debug("BaseActivity", "message " + validationResult.validation.message)
            val resultIntent = Intent()
            resultIntent.putExtra("status", Status.ERROR)
            resultIntent.putExtra("error_code", validationResult.validation.code)
            resultIntent.putExtra("error_msg", validationResult.validation.message)
            // The message must be non-null here; the !! assertion throws otherwise.
            val error = ApiError(
                validationResult.validation.code,
                validationResult.validation.message!!,
                ""
            )
            // A new Moshi instance is built on every call, with an RFC 3339 adapter for Date
            // fields and reflection-based Kotlin adapters, and the error is stored as JSON next to
            // the plain code and message extras.
            resultIntent.putExtra(
                "error_code_message", Moshi.Builder()
                        .add(
                            Date::class.java, Rfc3339DateJsonAdapter()
                        )
                        .add(KotlinJsonAdapterFactory())
                        .build().adapter<ApiError>(
                    ApiError::class.java,
                    Util.NO_ANNOTATIONS,
                    null
                ).toJson(error)
            )
            setResult(RESULT_CANCELED, resultIntent)
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the listener whether or not it was enabled in onCreate.
        PersonalizationListener.instance.stop()
    }

    // Intentionally empty.
    protected fun logStep(label: String, status: String?) {
    }

    companion object {

        // Wraps the raw command result in its response type and stores it in the intent.
        @JvmStatic
        fun putResultExtra(data: Intent, callId: Int, result: Any) {

            // A callId that matches none of the branches keeps the raw result unchanged.
            var value: Any = result

            // Every branch casts without checking, so a result of the wrong type for its callId
            // throws ClassCastException.
            if (callId == Command.BasicRegistrationDifferentProgram.value)
                value = RidResponse(result as String)
            else if (callId == Command.ConsumerDeviceNumber.value || callId == Command.WriteProfileApi.value)
                value = ConsumerDeviceNumberResponse(result as String)
            else if (callId == Command.UpdateCardProfile.value)
                value = BaseResponse().apply { message = result as String }
            else if (callId == Command.ReadSVAList.value)
                // The List cast is unchecked for its element type, so a wrong element type fails
                // only later, when an element is read.
                value = ResponseConverter.toRecordModels(result as List<SVARecord>)
            else if (callId == Command.SVAOperation.value)
                value = ResponseConverter.toOperationResult(result as SVAOperationResult)
            else if (callId == Command.ReadAppDataChunks.value)
                // Raw blob bytes are decoded by BlobDecoder before being wrapped in the read
                // response.
                value = ResponseConverter.toApplicationRecords(result as Array<ApplicationRecord>)
            else if (callId == Command.ReadAppDataBlob.value)
                value = ReadDataBlobResponse(
                    BlobDecoder.decode(
                        result as ByteArray
                    )
                )

            // Wrapped or not, the value is stored under the single key unified_data together with
            // the callId and a true flag.
            data.putExtra("unified_data", DataHolderResult.create(value, callId, true))

        }
    }

}
