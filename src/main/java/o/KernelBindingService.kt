/*
 * Guards the kernel binder behind a check of the calling app. Dependencies come from
 * ServiceLocator when the instance is constructed, but the KernelDelegate is built lazily because
 * it needs serviceVersion(), which subclasses supply. onCreate starts the session and builds the
 * binder and validator, so both lateinit fields are set before onBind runs. onBind reads the
 * caller details from intent extras and validates them. On rejection it sends an error code
 * through the caller's ResultReceiver and returns null; on success it saves a KPI log and returns
 * the shared binder.
 */
package o

import android.app.Service
import android.content.Intent
import android.os.Bundle
import android.os.IBinder
import android.os.ResultReceiver
import com.sylatix.compass.kernel.core.impl.KernelServiceHandler
import com.sylatix.compass.kernel.core.report.KpiLogsUtils
import com.sylatix.compass.kernel.core.util.EventType
import com.sylatix.compass.kernel.core.util.KernelServiceVersion
import com.sylatix.compass.kernel.core.util.TransactionType
import com.sylatix.compass.model.biometrictoken.FormFactor

/**
 * Base service that validates the calling app and hands out the kernel binder.
 */
abstract class KernelBindingService : Service() {

    private val optionalFeatures: ServiceSession
    private val actualVersion: KpiDispatcher

    private val issuerName: DeviceConfigurationRepository
    private val configProvider: ConfigProvider
    /**
     * Lazy keeps the abstract serviceVersion() from being called while the base constructor runs;
     * the delegate is first built when onCreate reads value.
     */
    private val kernelDelegate: Lazy<KernelDelegate>

    /**
     * Tag used for the request log.
     */
    abstract fun serviceName(): String

    abstract fun serviceVersion(): KernelServiceVersion

    /**
     * Created once in onCreate; every caller that passes validation gets this same instance.
     */
    private lateinit var mBinder: KernelServiceHandler
    private lateinit var reliantAppValidator: ReliantAppValidator

    init {
        optionalFeatures = ServiceLocator.component().serviceSession()
        actualVersion = ServiceLocator.component().factory()
        issuerName = ServiceLocator.component().storageModule.resultLazy()
        configProvider = ServiceLocator.component().factory

        kernelDelegate = lazy {
            KernelDelegate(
                this,
                ServiceLocator.component(),
                KernelApiClient(serviceVersion(), ServiceLocator.component().storageModule),
                KernelStatusMapper(serviceVersion(), ServiceLocator.component().storageModule),
                KernelFailureHandler(serviceVersion()),
                KernelExecutor.getInstance(),
                Storage
            )
        }
    }

    /**
     * Starts the session and creates the kernel binder and the caller validator.
     */
    override fun onCreate() {
        super.onCreate()
        optionalFeatures.start()
        // Reading kernelDelegate.value here builds the delegate, and later reads reuse it.
        mBinder = KernelServiceHandler(
            kernelDelegate.value,
            configProvider.configuration()
        )
        reliantAppValidator = ServiceLocator.component().appValidator.value
    }

    /**
     * Returns the kernel binder for a validated caller, null otherwise.
     */
    override fun onBind(intent: Intent?): IBinder? {
        // Each extra is null when the intent is null or the key is absent, and validate gets those
        // nulls as they are.
        val validationResultReceiver =
            intent?.getParcelableExtra<ResultReceiver>("validation_result")
        val caller = intent?.getStringExtra("client_version_name")
        val clientInstanceId = intent?.getStringExtra("reliant_instance_id")
        val packageName = intent?.getStringExtra("package_name_caller")
        val requestCode = intent?.getStringExtra("client_version_code")

        KernelLog.log(
            serviceName(),
            "Request: $clientInstanceId $packageName $caller $requestCode"
        )
        val reliantAppValidatorResult = reliantAppValidator.validate(
            packageName,
            clientInstanceId,
            requestCode
        )
        // Any nonzero code is a rejection. It is mapped through ServiceLocator.toValidation and
        // sent with result code 100 under error_code; if the intent had no receiver, nothing is
        // sent.
        if (reliantAppValidatorResult.code != 0) {
            // Report the validation error back to the caller
            validationResultReceiver?.send(
                100,
                Bundle().apply {
                    putInt(
                        "error_code",
                        ServiceLocator.toValidation(reliantAppValidatorResult, this@KernelBindingService)
                            .code
                    )
                }
            )
            // The session is stopped before the bind is refused with null.
            optionalFeatures.stop()
            serviceName()
            getString(com.sylatix.compass.base.R.string.error_request_fail_app_not_authorized)
            return null
        }

        // Reached only after validation succeeds. Logs a device-activation POI event with the
        // caller version name, service version, package name, a fixed build string and the stored
        // alias device id, which is null if no entity is stored.
        KpiLogsUtils.saveKpiLogs(
            KpiLogsUtils.SaveKpiLogsRequest(
                null,
                null,
                TransactionType.DEVICE_ACTIVATION,
                FormFactor.NONE,
                EventType.POI,
                poiDataRequest = KpiLogsUtils
                    .POIDataRequest(
                        caller,
                        serviceVersion().value,
                        packageName,
                        "2.6.6.LF-SNAPSHOT-prod",
                        issuerName
                            .dao.getEntity()?.aliasDeviceId
                    )
            ),
            actualVersion
        )

        return mBinder
    }

    /**
     * Stops the session started in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        optionalFeatures.stop()
    }

}
