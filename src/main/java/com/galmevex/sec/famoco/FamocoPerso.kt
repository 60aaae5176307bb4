package com.galmevex.sec.famoco

import com.galmevex.sec.core.models.ClientInfo
import com.galmevex.sec.delivery.DeliverySecClient
import com.galmevex.sec.delivery.DeliverySecClientFactory
import com.galmevex.sec.delivery.ServiceDeliveryClient
import com.galmevex.sec.delivery.models.DeliveryUpdate
import com.galmevex.sec.delivery.models.ServiceDeliveryRequiredBuilder
import com.galmevex.sec.devices.Device
import com.galmevex.sec.local.getOfflineCinAndBatch
import com.galmevex.sec.local.models.DeviceCinBatch
import com.galmevex.sec.perso.ErrorType
import com.galmevex.sec.perso.PersoStatus
import com.galmevex.sec.perso.PersoStep
import com.galmevex.sec.perso.Personalization
import com.galmevex.sec.perso.PersonalizationConfig
import com.galmevex.sec.perso.PersonalizationListener
import com.galmevex.sec.perso.PersonalizationParameters
import com.galmevex.sec.perso.PersonalizationUpdate
import com.galmevex.sec.utils.Hex
import o.BiConsumer
import io.reactivex.rxjava3.functions.Function
import o.`DynamiteModule$VersionPolicy$SelectionResult`
import o.Predicate
import o.decodeUrlSafe
import o.getApplicationInfo
import o.getApplicationLabelAndIcon
import o.isPhone
import o.isWearable
import o.values

/**
 * Perso configuration to use with Famoco-based platforms, with FamocoEseDevice device.
 * @param config The configuration used for the personalization
 */
class FamocoPerso(override val config: Config) : Personalization<FamocoPerso.Parameters> {

    /**
     * Personalizes the given device
     * @param parameters the parameters for personalization, containing a FamocoEseDevice
     * @param listener an optional listener for updates during personalization
     * @return the stream of statuses of the personalization process
     */
    override fun personalize(parameters: Parameters, listener: PersonalizationListener?): decodeUrlSafe<PersoStatus> {
        val status = PersoStatus.Succeeded
        val personalization: decodeUrlSafe<PersoStatus> = Predicate(parameters.device.isPersonalized(),
                Function<Boolean, BiConsumer<out PersoStatus>> { personalized ->
                    when (personalized) {
                        // An already personalized device skips delivery entirely and is reported
                        // as Succeeded.
                        true -> {
                            listener?.onPersonalizationUpdate(PersonalizationUpdate(PersoSteps.InitialCheck, "Device was already personalized"))
                            decodeUrlSafe.values<PersoStatus>(status)
                        }
                        else -> {
                            listener?.onPersonalizationUpdate(PersonalizationUpdate(PersoSteps.InitialCheck, "Device needs to be personalized"))
                            // Personalization uses config.cin and the caller's client and client
                            // info, with no extra fields.
                            deliverService(parameters.device, config.serviceId, config.appId, config.cin, mapOf(), parameters.deliveryClient, parameters.clientInfo)
                                    .valueOf(Function<DeliveryUpdate, BiConsumer<out PersoStatus>> { delivery ->
                                        personalizeUpdate(delivery, listener)
                                    }, false, Int.MAX_VALUE, decodeUrlSafe.values())
                        }
                    }
                })
        // Apply the global assembly hook, if one is installed
        val assemblyHook = values.valueOf.`$r8$lambda$ibk6u1HK7J3AWKL_Wn934v2UVI8`
        // When no assembly hook is installed the stream is used as built.
        val assembled = if (assemblyHook != null) values.valueOf.values(assemblyHook, personalization) as decodeUrlSafe<PersoStatus> else personalization
        return assembled
                .HWType({ }, isPhone.RemoteActionCompatParcelizer(), isPhone.values_3, isPhone.values_3)
                .HWType(isPhone.RemoteActionCompatParcelizer(), isPhone.RemoteActionCompatParcelizer(), { }, isPhone.values_3)
                .HWType(isPhone.RemoteActionCompatParcelizer(), { }, isPhone.values_3, isPhone.values_3)
    }
    /**
     * Maps one delivery update to a status stream: only Finished builds a PersoStatus, and
     * progress is reported to the listener alone.
     */
    private fun personalizeUpdate(update: DeliveryUpdate, listener: PersonalizationListener?): decodeUrlSafe<PersoStatus> {
        return when (update) {
            is DeliveryUpdate.Finished -> {
                // A Finished update with a null status counts as a failure too, and its message
                // then reads "null".
                if (update.status?.success == true) {
                    decodeUrlSafe.values(PersoStatus.Succeeded as PersoStatus)
                } else {
                    decodeUrlSafe.values(PersoStatus.Failed(
                            ErrorTypes.DeliveryFailed, java.lang.Exception("Service delivery failed: ${update.status?.message}")) as PersoStatus)
                }
            }
            is DeliveryUpdate.OperationInProgress -> {
                // Null apdus are treated as an empty list; each APDU is hex-encoded on its own
                // line, so a non-empty list starts with a newline.
                listener?.onPersonalizationUpdate(PersonalizationUpdate(PersoSteps.PersoDelivery, "Operation in progress: ${update.progress}, flow: ${update.dataFlow}, apdus: ${(update.apdus ?: emptyList()).fold("") { acc, next -> acc + "\n" + Hex.encodeHex(next) }}"))
                decodeUrlSafe.HWType()
            }
            else -> decodeUrlSafe.HWType()
        }
    }

    /**
     * Perform an unpersonalization of the given device with the given client
     * @param device The device to be unpersonalized
     * @param deliveryClient The client to perform unpersonalization in
     * @return the stream of delivery updates of the unpersonalization process
     */
    fun unpersonalize(device: FamocoEseDevice, deliveryClient: DeliverySecClient = DeliverySecClientFactory.getClient()): decodeUrlSafe<DeliveryUpdate> {
        // The CIN is read only after openConnection emits; the Boolean it emits is not inspected.
        return device.openConnection()
                .valueOf(Function<Boolean, BiConsumer<out DeviceCinBatch>> {
                    // Read the CIN and batch from the device, as an observable source
                    val offlineCinAndBatch = getOfflineCinAndBatch(device)
                    // An isWearable result already carries its stream, taken from
                    // RemoteActionCompatParcelizer(); any other result is wrapped before the hook
                    // is applied.
                    if (offlineCinAndBatch is isWearable<*>) {
                        offlineCinAndBatch.RemoteActionCompatParcelizer() as decodeUrlSafe<DeviceCinBatch>
                    } else {
                        val cinAndBatch: decodeUrlSafe<DeviceCinBatch> = `DynamiteModule$VersionPolicy$SelectionResult`(offlineCinAndBatch)
                        val assemblyHook = values.valueOf.`$r8$lambda$ibk6u1HK7J3AWKL_Wn934v2UVI8`
                        // The same optional assembly hook applies to the CIN and batch stream.
                        if (assemblyHook != null) values.valueOf.values(assemblyHook, cinAndBatch) as decodeUrlSafe<DeviceCinBatch> else cinAndBatch
                    }
                }, false, Int.MAX_VALUE, decodeUrlSafe.values())
                .valueOf(Function<DeviceCinBatch, BiConsumer<out DeliveryUpdate>> { batch ->
                    deliverService(device, unpersoServiceId, config.appId, batch.cin, mapOf(), deliveryClient, ClientInfo.defaultClientInfo())
                }, false, Int.MAX_VALUE, decodeUrlSafe.values())
    }

    /** Delivers the given service to the device and closes the device when the delivery finishes or fails. */
    internal fun deliverService(d: Device, serviceId: String, appId: String, cin: ByteArray, extraFields: Map<String, String>, client: DeliverySecClient, clientInfo: ClientInfo): decodeUrlSafe<DeliveryUpdate> {
        val deliveryClient = ServiceDeliveryClient(decodeUrlSafe.values(d), client)
        // The fields are copied into a LinkedHashMap, so later changes to extraFields do not reach
        // the request and insertion order is kept.
        val request = ServiceDeliveryRequiredBuilder(appId, serviceId, cin)
                .setFields(LinkedHashMap(extraFields))
                .setClientInfo(clientInfo)
                .setIgnoreFirstError(false)
                .build()
        val updates: decodeUrlSafe<DeliveryUpdate> = getApplicationLabelAndIcon(deliveryClient.deliverUsingHandlers(request),
                Function<DeliveryUpdate, DeliveryUpdate> {
                    if (it is DeliveryUpdate.Finished) {
                        // The device is closed only once a Finished update passes through; every
                        // update, including Finished, is still passed on unchanged.
                        d.close()
                    }
                    it
                })
        // The hook is read again before each wrapping, so the update stream and the error-handling
        // stream may be transformed separately.
        val mapHook = values.valueOf.`$r8$lambda$ibk6u1HK7J3AWKL_Wn934v2UVI8`
        val mapped = if (mapHook != null) values.valueOf.values(mapHook, updates) as decodeUrlSafe<DeliveryUpdate> else updates
        val recovered: decodeUrlSafe<DeliveryUpdate> = getApplicationInfo(mapped,
                Function<Throwable, DeliveryUpdate> { throwable ->
                    d.close()
                    throw throwable
                })
        val errorHook = values.valueOf.`$r8$lambda$ibk6u1HK7J3AWKL_Wn934v2UVI8`
        return if (errorHook != null) values.valueOf.values(errorHook, recovered) as decodeUrlSafe<DeliveryUpdate> else recovered
    }
    /** Parameters for FamocoPerso
     * @param device The FamocoEseDevice to be personalized
     * @param deliveryClient the DeliverySecClient using which the delivery is performed
     * @param clientInfo The client info to be used for the delivery
     */
    class Parameters(
            val device: FamocoEseDevice,
            val deliveryClient: DeliverySecClient = DeliverySecClientFactory.getClient(),
            val clientInfo: ClientInfo = ClientInfo.defaultClientInfo()) : PersonalizationParameters

    /** Configuration for FamocoPerso
     * @param appId the appId of the service in delivery service
     * @param serviceId The service id
     * @param cin the card issuer number
     */
    data class Config(val appId: String, val serviceId: String, val cin: ByteArray) : PersonalizationConfig

    /**
     * The default configuration uses the perso service id and a fixed CIN.
     */
    companion object {
        private const val tag = "FamocoPerso"
        private const val persoAppId = "YOUR_APP_ID"
        private const val persoServiceId = "perso"
        private const val unpersoServiceId = "unperso"
        private val defaultCin = Hex.decodeHex("00029B00000000")
        val defaultPersoConfig = Config(persoAppId, persoServiceId, defaultCin)

        /**
         *  Steps in the performance of the personalization
         */
        enum class PersoSteps : PersoStep {
            /** Check if already personalized */
            InitialCheck,
            /** Deliver perso service to device */
            PersoDelivery
        }

        /** Types of errors during personalization. */
        enum class ErrorTypes : ErrorType {
            /** Service delivery by [DeliverySecClient] has failed. */
            DeliveryFailed
        }
    }

}
