/*
 * Drives secure element work for the app: reading the card's CIN, running vendor-specific
 * personalization, checking whether the element is already personalized, and running an install
 * service delivery. Each suspend method wraps an RxJava chain in suspendCoroutine, runs it on the
 * io scheduler, and resumes the caller with an ApiResult holding either a DeviceSEState or a
 * numeric ValidationResult error. Every method takes the device type from SamAdapter.mode(), and
 * one SeConnection is cached and reused across calls. initProvisionApiClient must run before
 * personalize or deliverProvisioning, because both read the lateinit provisionApiClient.
 */
package o

import android.annotation.SuppressLint
import android.content.Context
import com.galmevex.sec.core.models.ClientInfo
import com.galmevex.sec.delivery.ExternalDeliverySecClient
import com.galmevex.sec.delivery.ServiceDeliveryClient
import com.galmevex.sec.delivery.models.DeliveryUpdate
import com.galmevex.sec.delivery.models.RetryConfig
import com.galmevex.sec.delivery.models.ServiceDeliveryRequired
import com.galmevex.sec.devices.Device
import com.galmevex.sec.famoco.FamocoDevice
import com.galmevex.sec.famoco.FamocoEseDevice
import com.galmevex.sec.famoco.FamocoPerso
import com.galmevex.sec.local.getDescription
import com.galmevex.sec.logomotion.LogomotionDevice
import com.galmevex.sec.omapi.SeConnection
import com.galmevex.sec.perso.PersoStatus
import com.galmevex.sec.samsung.SamsungDevice
import com.galmevex.sec.samsung.SamsungPerso
import com.galmevex.sec.samsung.SkmsConnection
import com.galmevex.sec.utils.Hex
import com.sylatix.compass.data.provision.DeviceType
import com.sylatix.compass.data.utils.UnknownDeviceException
import com.sylatix.compass.domain.models.DeviceSEState
import com.sylatix.compass.sam.sdk.NoSeException
import o.ApiResult.Success
import o.Logger as ServiceLogger
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.IOException
import java.net.UnknownHostException
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Remote service delivery adapter built on the Galmevex secure element libraries.
 */
@SuppressLint("CheckResult")
class ServiceDeliveryAdapter(
    private val context: Context,
    private val kernelConfiguration: KernelConfiguration,
    private val samAdapter: SamAdapter
) : DeviceSeStateSource {

    /**
     * Cached card CIN. It is set by fetchCin or deliverProvisioning, and once set, fetchCin
     * returns it without touching the device.
     */
    private var cin: String? = null
    /**
     * Backing field for obtainSeConnection. It stays null until the first vendor device or error
     * path needs a connection.
     */
    private var seConnection: SeConnection? = null
    /**
     * Set once by initProvisionApiClient. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var provisionApiClient: ServiceDeliveryClient2
    /**
     * Every Rx subscription made by the suspend methods is added here, so they can be disposed
     * together.
     */
    private val disposables = CompositeDisposable()
    /**
     * The same listener instance is handed to every Samsung and Famoco personalize run.
     */
    private val personalizationListener =
        PersonalizationUpdateListener()

    override fun initProvisionApiClient(serviceDeliveryClient: ServiceDeliveryClient2) {
        ServiceLogger.debug(TAG, "initProvisionApiClient: Api Client intialized")
        // Only the first client is kept, and later calls leave the existing one in place, although
        // the debug line above is still logged.
        if (!::provisionApiClient.isInitialized) {
            provisionApiClient = serviceDeliveryClient
        }
    }

    /**
     * Resumes with the cached CIN if one exists. Otherwise it reads the device description, stores
     * its CIN in the field and resumes with it.
     */
    override suspend fun fetchCin(): ApiResult<String> = suspendCoroutine { continuation ->
        val existingCin = cin
        if (existingCin != null) {
            ServiceLogger.debug(TAG, "Already have CIN")
            ServiceLogger.info(TAG, "Already have CIN : $existingCin")
            continuation.resume(Success(existingCin))
            return@suspendCoroutine
        }

        ServiceLogger.debug(TAG, "Fetching CIN")

        // Building a Samsung or Famoco eSE device opens or reuses the cached SeConnection.
        // NoEseFound throws NoSeException here, before any subscription exists.
        val device =
            createDevice(SamAdapter.mode().toDeviceType())

        // The CIN is written to the field inside map, so the success callback below can read it
        // back with cin!!.
        device.getDescription().map { description ->
            this@ServiceDeliveryAdapter.cin = description.cin
            Unit
        }.subscribeOn(Schedulers.io())
            .subscribe({
                ServiceLogger.debug(TAG, "CIN fetch success")
                ServiceLogger.info(TAG, "CIN fetch success $it")
                continuation.resume(Success(cin!!))
            }, {
                ServiceLogger.debug(TAG, "CIN fetch failed")
                ServiceLogger.info(TAG, "CIN fetch failed $it")
                // A failed description read resumes with error 808 directly, without going through
                // errorResult, so the SE connection is not closed here.
                continuation.resume(ApiResult.Error(ValidationResult(808)))
            }).let {
                disposables.add(it)
            }
    }

    /**
     * Builds a personalization Observable that fits the device type, then resumes on the first
     * Failed or Succeeded status. Any exception raised while building the chain is caught and
     * mapped by errorFor. If provisionApiClient was never set, for example, the
     * UninitializedPropertyAccessException falls to errorFor's generic 853 branch.
     */
    override suspend fun personalize(intent: BuildConfigModel): ApiResult<DeviceSEState> =
        suspendCoroutine { continuation ->
            try {
                ServiceLogger.debug(TAG, "Personalisation Started")

                // The delivery client receives the intent's default CIN before any vendor flow
                // wraps it in ExternalDeliverySecClient.
                provisionApiClient.cin = intent.defaultCIN
                val perso: Observable<PersoStatus> =
                    when (SamAdapter.mode().toDeviceType()) {
                        DeviceType.SAMSUNG -> {
                            val skmsConnection =
                                SkmsConnection(context)
                            val seConnection = obtainSeConnection()
                            val delivery = ExternalDeliverySecClient(provisionApiClient)

                            val samsungParameters = SamsungPerso.Parameters(
                                skmsConn = skmsConnection,
                                seConnection = seConnection,
                                deliveryClient = delivery,
                                appName = intent.galmevexAppName
                            )
                            // Samsung personalization needs both an SKMS connection and the shared
                            // SE connection, and runs against the production config.
                            SamsungPerso(SamsungPerso.defaultProdConfig).personalize(
                                parameters = samsungParameters,
                                listener = personalizationListener
                            )
                        }
                        DeviceType.FAMOCO_ESE -> {
                            val device =
                                FamocoEseDevice(seConnection = obtainSeConnection())

                            val delivery = ExternalDeliverySecClient(provisionApiClient)
                            val parameters = FamocoPerso.Parameters(
                                device = device,
                                deliveryClient = delivery
                            )

                            // The Famoco config is the default with two fields overridden: the SAM
                            // app id, and the CIN decoded from its hex string form into bytes.
                            FamocoPerso(
                                FamocoPerso.defaultPersoConfig
                                    .copy(
                                        appId = intent.samAppId,
                                        cin = Hex.decodeHex(intent.defaultCIN)
                                    )
                            ).personalize(
                                parameters,
                                personalizationListener
                            )
                        }
                        DeviceType.LGM -> {
                            ServiceLogger.debug(
                                TAG,
                                "LGM microSD cards don't need to be personalized."
                            )
                            // LGM devices report success immediately, so personalize returns
                            // PERSONALIZED without any delivery.
                            Observable.just(PersoStatus.Succeeded)
                        }
                        DeviceType.NoEseFound -> {
                            ServiceLogger.debug(
                                TAG,
                                "No suitable secure element was found, not able to run personalization."
                            )
                            // No secure element yields a Failed status with UnknownErrorType. That
                            // type matches no specific branch below, so the caller gets 852.
                            Observable.just(PersoStatus.Failed(UnknownErrorType(), null))
                        }
                    }

                perso
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // Statuses other than Failed or Succeeded are ignored, so the continuation
                        // is resumed only when a terminal status arrives.
                        when {
                            it is PersoStatus.Failed -> {
                                // Failure types map to codes as follows: Samsung SKMS failure
                                // gives 854, an unsuitable Samsung device gives 804, and a
                                // delivery failure from either vendor or any other type gives 852.
                                // Each code goes through errorResult, which closes the SE
                                // connection.
                                when {
                                    it.type == SamsungPerso.Companion.ErrorTypes.SkmsFailed -> {
                                        ServiceLogger.info(
                                            TAG,
                                            "Samsung Personalisation SKMS Failed: ${it.error}"
                                        )
                                        continuation.resume(
                                            errorResult(
                                                errorCode = 854
                                            )
                                        )
                                    }
                                    it.type == SamsungPerso.Companion.ErrorTypes.DeviceNotSuitable -> {
                                        ServiceLogger.info(
                                            TAG,
                                            "Samsung Personalisation Device Not Suitable: ${it.error}"
                                        )
                                        continuation.resume(
                                            errorResult(804)
                                        )
                                    }
                                    it.type == FamocoPerso.Companion.ErrorTypes.DeliveryFailed
                                            || it.type == SamsungPerso.Companion.ErrorTypes.DeliveryFailed -> {
                                        ServiceLogger.info(
                                            TAG,
                                            "Personalisation Delivery Failed: ${it.error}"
                                        )
                                        continuation.resume(
                                            errorResult(errorCode = 852)
                                        )
                                    }
                                    else -> {
                                        continuation.resume(
                                            errorResult(
                                                errorCode = 852
                                            )
                                        )
                                    }
                                }
                            }
                            // The SE connection is left open on success. It is closed only on the
                            // error paths.
                            it is PersoStatus.Succeeded -> {
                                ServiceLogger.debug(TAG, "Personalisation Delivery Successful")
                                continuation.resume(Success(DeviceSEState.PERSONALIZED))
                            }
                        }
                    }, {
                        ServiceLogger.debug(TAG, "Personalisation Delivery Failed")
                        ServiceLogger.info(
                            TAG,
                            "Personalisation delivery failed with ${it.localizedMessage}"
                        )
                        // Stream errors are mapped by exception type in errorFor.
                        continuation.resume(errorFor(it))
                    }).let {
                        disposables.add(it)
                    }
            } catch (e: Exception) {
                ServiceLogger.debug(TAG, "Personalisation Delivery Failed")
                ServiceLogger.info(
                    TAG,
                    "Personalisation delivery failed with ${e.localizedMessage}"
                )
                continuation.resume(errorFor(e))
            }
        }

    /**
     * Asks the device whether it is personalized and resumes with PERSONALIZED or
     * NOT_PERSONALIZED. Errors are mapped by errorFor, including the NoSeException thrown by
     * createDevice for NoEseFound.
     */
    override suspend fun checkPersonalizationStatus(): ApiResult<DeviceSEState> =
        suspendCoroutine { continuation ->
            try {
                val device = when (val device =
                    createDevice(SamAdapter.mode().toDeviceType())) {
                    is SamsungDevice -> {
                        device.isPersonalized()
                    }
                    is FamocoEseDevice -> {
                        device.isPersonalized()
                    }
                    is FamocoDevice,
                    is LogomotionDevice -> {
                        // Plain Famoco and Logomotion devices are always reported as personalized,
                        // without querying the hardware.
                        Single.just(true)
                    }
                    else -> {
                        // Thrown inside the try, so the caller receives errorFor's 804 result
                        // rather than an exception.
                        throw UnknownDeviceException("Unknown devices can not be personalized.")
                    }
                }

                device
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        when {
                            it -> {
                                ServiceLogger.debug(TAG, "Device is already personalised")
                                continuation.resume(Success(DeviceSEState.PERSONALIZED))
                            }
                            else -> {
                                ServiceLogger.debug(TAG, "Device is not personalised")
                                continuation.resume(Success(DeviceSEState.NOT_PERSONALIZED))
                            }
                        }
                    }, {
                        ServiceLogger.debug(TAG, "Personalisation Status Failed")
                        ServiceLogger.info(
                            TAG,
                            "Personalisation status failed with ${it.localizedMessage}"
                        )
                        continuation.resume(errorFor(it))
                    }).let {
                        disposables.add(it)
                    }
            } catch (e: Exception) {
                ServiceLogger.debug(TAG, "Personalisation Status Failed")
                ServiceLogger.info(
                    TAG,
                    "Personalisation status failed with ${e.localizedMessage}"
                )
                continuation.resume(errorFor(e))
            }
        }

    /**
     * Maps by type: UnknownDeviceException gives 804, any IOException gives 1101, and everything
     * else gives 853. Since UnknownHostException is an IOException, an unreachable host arriving
     * here becomes 1101.
     */
    private fun errorFor(t: Throwable) = when (t) {
        is UnknownDeviceException ->
            errorResult(804)
        is IOException ->
            errorResult(1101)
        else -> {
            errorResult(853)
        }
    }

    /**
     * Creates a fresh device object on each call. The Samsung and Famoco eSE devices share the
     * cached connection from obtainSeConnection, while LGM needs only the context.
     */
    private fun createDevice(deviceType: DeviceType): Device {
        ServiceLogger.info(TAG, "Device type is $deviceType")
        return when (deviceType) {
            DeviceType.SAMSUNG -> SamsungDevice(seConnection = obtainSeConnection())
            DeviceType.FAMOCO_ESE -> FamocoEseDevice(seConnection = obtainSeConnection())
            DeviceType.LGM -> LogomotionDevice(context = context)
            DeviceType.NoEseFound -> throw NoSeException("No suitable secure element found, not able to get a device implementation")
        }
    }

    // Opens the SE connection on first use and reuses it afterwards.
    @Synchronized
    private fun obtainSeConnection(): SeConnection {
        // Copied to a local so that the null check and the return work on one stable value inside
        // the synchronized block.
        var seConnection: SeConnection? = this.seConnection
        if (seConnection == null) {
            seConnection = SeConnection.getImplementation(context)
        }
        this.seConnection = seConnection
        return seConnection
    }

    /**
     * Closes the SE connection before building the error. If none was cached yet,
     * obtainSeConnection opens one first so it can close it.
     */
    private fun errorResult(errorCode: Int): ApiResult<DeviceSEState> {
        ServiceLogger.debug(TAG, "Closing SE Connection...")
        obtainSeConnection().close()
        return ApiResult.Error(ValidationResult(errorCode))
    }

    /**
     * Runs the "install" service delivery for [instanceAid] on the device's secure element.
     *
     * @return the personalisation state once the delivery has finished, or an error result.
     */
    override suspend fun deliverProvisioning(instanceAid: String): ApiResult<DeviceSEState> =
        suspendCoroutine { continuation ->
            ServiceLogger.debug(TAG, "Provisioning Delivery Started")

            // Delivery client for the install request. Its device stream emits one device built
            // from the current mode. Retries use the three RetryConfig values given here together
            // with the library's default list of HTTP error codes.
            val serviceProviderClient = ServiceDeliveryClient(
                deviceData = Observable.just(
                    createDevice(SamAdapter.mode().toDeviceType())
                ),
                repositoryService = ExternalDeliverySecClient(provisionApiClient),
                retryConfig = RetryConfig(
                    15,
                    5,
                    15,
                    RetryConfig.defaultConfig().httpErrorCodes
                )
            )

            // A second device object is built to read the description. For Samsung and Famoco it
            // shares the same cached SeConnection as the one above.
            val disposable = createDevice(SamAdapter.mode().toDeviceType()).getDescription()
                .map { description ->
                    //store cin in provisionApiClient & adapter
                    cin = description.cin
                    // The CIN is cached in both places, so a later fetchCin returns it without
                    // another device read.
                    provisionApiClient.cin = description.cin

                    // The request asks for the "install" operation on instanceAid for this card's
                    // CIN, tagged with the app's package name and a fixed client version string.
                    ServiceDeliveryRequired.builder(instanceAid, "install", description.cin)
                        .setClientInfo(
                            ClientInfo(
                                context.packageName,
                                "2.6.6"
                            )
                        ).build()
                }
                .flatMapObservable { serviceProviderClient.deliverUsingHandlers(it) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    ServiceLogger.info(TAG, "Service delivery received update : $it")
                    ServiceLogger.debug(TAG, "Service delivery received update")
                    // NotStarted and in-progress updates are only logged. The continuation is
                    // resumed only when a Finished update arrives.
                    when {
                        it is DeliveryUpdate.NotStarted -> {
                            ServiceLogger.debug(TAG, "Not Started")
                        }
                        it is DeliveryUpdate.OperationInProgress -> {
                            ServiceLogger.debug(TAG, "Service delivery in progress")
                            ServiceLogger.info(TAG, "Progress: ${it.progress}")
                            ServiceLogger.info(TAG, "Flow: ${it.dataFlow} ")
                            ServiceLogger.debug(TAG, "SessionId: ${it.sessionId} ")
                            // APDUs are hex-encoded for the log. A null APDU list prints as null.
                            ServiceLogger.info(
                                TAG,
                                "APDUs: ${it.apdus?.map { apdu -> Hex.encodeHex(apdu) }}"
                            )
                        }
                        it is DeliveryUpdate.Finished -> {
                            ServiceLogger.info(TAG, "Status: ${it.status} ")
                            ServiceLogger.debug(
                                TAG,
                                "Service delivery status: ${it.status.success}"
                            )
                            ServiceLogger.debug(TAG, "Closing SE Connection...")
                            // The connection is closed on every Finished update, whether the
                            // delivery succeeded or not.
                            obtainSeConnection().close()

                            when {
                                // Success is compared with true, so a status whose success is
                                // false or null resumes with error 807.
                                it.status.success == true -> {
                                    continuation.resume(
                                        Success(DeviceSEState.PERSONALIZED)
                                    )
                                }

                                else -> {
                                    continuation.resume(
                                        ApiResult.Error(ValidationResult(807))
                                    )
                                }
                            }
                        }
                    }
                }, {
                    ServiceLogger.debug(TAG, "Closing SE Connection...")
                    obtainSeConnection().close()
                    ServiceLogger.error(TAG, "Service Delivery fail", it)
                    // Errors are mapped separately from errorFor: an unknown host gives 1101, and
                    // every other failure, including other IOExceptions, gives 805.
                    when (it) {
                        is UnknownHostException -> continuation.resume(
                            ApiResult.Error(ValidationResult(1101))
                        )
                        else -> continuation.resume(
                            ApiResult.Error(ValidationResult(805))
                        )
                    }
                })

            disposables.add(disposable)
        }

    companion object {
        /**
         * Also imported by PersonalizationUpdateListener, so its log lines use this same tag.
         */
        internal const val TAG = "ServiceDeliveryAdapter"
    }
}
