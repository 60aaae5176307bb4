/*
 * Personalizes a secure element on Samsung devices. It first checks whether a platform applet
 * answers a channel open. If it does not, it reads the CPLC over an SKMS connection, asks
 * RemoteApiService to create a security domain, optionally adds an ARA rule for an app, and
 * requests service delivery through a ServiceDeliveryClient. Each step returns a decodeUrlSafe
 * stream, and the steps are chained with valueOf, so data moves from CPLC string to
 * SdCreationAnswer to DeliveryUpdate to PersoStatus. Config supplies the SKMS app id, URLs,
 * service ids and retry count, and several chains close their connections themselves on completion
 * or error.
 */
package com.galmevex.sec.samsung

import com.galmevex.sec.core.models.ClientInfo
import com.galmevex.sec.delivery.DeliverySecClient
import com.galmevex.sec.delivery.ServiceDeliveryClient
import com.galmevex.sec.delivery.models.DeliveryUpdate
import com.galmevex.sec.delivery.models.ServiceDeliveryRequired
import com.galmevex.sec.delivery.models.ServiceDeliveryRequiredBuilder
import com.galmevex.sec.devices.Device
import com.galmevex.sec.omapi.SeConnection
import com.galmevex.sec.perso.ErrorType
import com.galmevex.sec.perso.PersoStatus
import com.galmevex.sec.perso.PersoStep
import com.galmevex.sec.perso.Personalization
import com.galmevex.sec.perso.PersonalizationConfig
import com.galmevex.sec.perso.PersonalizationListener
import com.galmevex.sec.perso.PersonalizationParameters
import com.galmevex.sec.perso.PersonalizationUpdate
import com.galmevex.sec.utils.Hex
import com.galmevex.sec.utils.UserAgentInterceptor

import java.util.Objects
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

import o.BiConsumer
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import o.Predicate
import o.checkCallingOrSelfPermission
import io.reactivex.rxjava3.schedulers.Schedulers
import o.decodeUrlSafe
import o.getApplicationInfo
import o.getApplicationLabelAndIcon
import o.isCallerInstantApp
import io.reactivex.rxjava3.internal.functions.ObjectHelper
import o.isPhone
import o.values

/**
 * Personalization implementation whose Parameters carry both the SKMS and SE connections, and
 * which exposes the given Config as the interface's config.
 */
class SamsungPerso(
    override val config: Config,
    remoteApiService: RemoteApiService? = null
) : Personalization<SamsungPerso.Parameters> {

    /**
     * A service passed by the caller is used as is; otherwise RemoteApiService.create is called
     * with config.skmsSpUrl, so the SKMS URL stays fixed for the lifetime of the instance.
     */
    private val service: RemoteApiService = remoteApiService ?: RemoteApiService.create(config.skmsSpUrl)

    /**
     * Holds the defaults and the two chains checkSeStatus and getCplc, which use no instance state
     * and can be called without a SamsungPerso.
     */
    companion object {

        /**
         * The default service Id used to request personalization service delivery.
         */
        private const val defaultPersoServiceId = "personalizeSamsung"

        /**
         * The default service Id used to request purge service delivery.
         */
        private const val defaultPurgeServiceId = "purgeSamsung"

        /**
         * The default PROD SKMS app id.
         */
        private const val prodSkmsAppId = "<PROD_SKMS_APP_ID>"

        /**
         * The default PROD SKMS URL, or the one the system property "samsung.skms.url" names when it
         * is set (a local stand-in server).
         */
        private val prodSkmsUrl = System.getProperty("samsung.skms.url", "https://skms-prod.example/")

        /**
         * The default STAGING SKMS app id.
         */
        private const val stagingSkmsAppId = "<STAGING_SKMS_APP_ID>"

        /**
         * The default STAGING SKMS URL.
         */
        private const val stagingSkmsUrl = "https://skms.example/"

        private const val tag = "SamsungPerso"

        // AID opened by checkSeStatus; a non-empty response to openChannel on it is read as
        // already personalized.
        internal val platformAppletAid = Hex.decodeHex("A00000061702000900010101")

        // Its hex-encoded form is sent as the aid of the ARA rule in createSdAndPersonalizeForApp.
        internal val galmevexSdAid = Hex.decodeHex("A00000000353504200015001")

        // CIN sent with every personalization delivery in deliverPerso; deliverPurge takes its CIN
        // from the caller instead.
        private val defaultCin: ByteArray = Hex.decodeHex("0000A70D090706")

        // Production settings; retries = 5 sets how many failed delivery attempts deliverPerso
        // resubscribes after before giving up.
        val defaultProdConfig = Config(
            prodSkmsAppId,
            prodSkmsUrl,
            "https://api.example/",
            defaultPersoServiceId,
            defaultPurgeServiceId,
            5,
            10L
        )

        // Same service ids and retry settings as production; only the SKMS app id, SKMS URL and
        // server URL differ.
        val defaultStagingConfig = Config(
            stagingSkmsAppId,
            stagingSkmsUrl,
            "https://staging.example",
            defaultPersoServiceId,
            defaultPurgeServiceId,
            5,
            10L
        )

        // Emits PersoSuccess when the platform applet answers an open on channel 0, Unknown
        // otherwise; open, select, error fallback and status mapping are chained in that order so
        // the status step always receives a Boolean.
        fun checkSeStatus(seConnection: SeConnection): decodeUrlSafe<SamsungStatus> {
            val opened: decodeUrlSafe<Boolean> = seConnection.open()
            // The Boolean from open is ignored; the result is true only if the select response has
            // at least one byte, so an empty array gives false.
            val selectApplet = Function<Boolean, Boolean> { seConnection.openChannel(platformAppletAid, 0).isNotEmpty() }
            Objects.requireNonNull(selectApplet, "mapper is null")
            val selected: decodeUrlSafe<Boolean> = getApplicationLabelAndIcon(opened, selectApplet)
            // Apply the assembly hook, if one is installed
            val selectHook = values.valueOf.`$r8$lambda$ibk6u1HK7J3AWKL_Wn934v2UVI8`
            // When a hook is installed in values.valueOf, the stream is passed through
            // values.valueOf.values before the next step; the same pattern follows each step in
            // this class.
            val assembledSelected = if (selectHook != null) {
                values.valueOf.values(selectHook, selected) as decodeUrlSafe<Boolean>
            } else {
                selected
            }
            // Maps any Throwable from the steps before it to false, so a failed open or select
            // yields Unknown instead of an error.
            val notSelected = Function<Throwable, Boolean> { false }
            Objects.requireNonNull(notSelected, "itemSupplier is null")
            val checked: decodeUrlSafe<Boolean> = getApplicationInfo(assembledSelected, notSelected)
            val errorHook = values.valueOf.`$r8$lambda$ibk6u1HK7J3AWKL_Wn934v2UVI8`
            val assembledChecked = if (errorHook != null) {
                values.valueOf.values(errorHook, checked) as decodeUrlSafe<Boolean>
            } else {
                checked
            }
            // The SE connection is closed here for both outcomes: true gives PersoSuccess, false
            // gives Unknown.
            val toStatus = Function<Boolean, SamsungStatus> { installed ->
                seConnection.close()
                if (installed) SamsungStatus.PersoSuccess else SamsungStatus.Unknown
            }
            Objects.requireNonNull(toStatus, "mapper is null")
            var statuses: decodeUrlSafe<SamsungStatus> = getApplicationLabelAndIcon(assembledChecked, toStatus)
            val statusHook = values.valueOf.`$r8$lambda$ibk6u1HK7J3AWKL_Wn934v2UVI8`
            if (statusHook != null) {
                statuses = values.valueOf.values(statusHook, statuses) as decodeUrlSafe<SamsungStatus>
            }
            return statuses
        }

        // Emits the CPLC as a String: after skmsConn opens, the stream is handed with
        // Schedulers.computation() to checkCallingOrSelfPermission, then CplcRequest and
        // GetCplcStep2 run in turn on skmsConn and GetCplcStep3 maps the last answer to the CPLC.
        fun getCplc(skmsConn: SkmsConnection): decodeUrlSafe<String> {
            val opened: decodeUrlSafe<Boolean> = skmsConn.open()
            val scheduler = Schedulers.computation()
            val bufferSize = decodeUrlSafe.values()
            Objects.requireNonNull(scheduler, "scheduler is null")
            // verifyPositive rejects a non-positive buffer size from decodeUrlSafe.values() before
            // it is passed on.
            ObjectHelper.verifyPositive(bufferSize, "bufferSize")
            val observed: decodeUrlSafe<Boolean> = checkCallingOrSelfPermission(opened, scheduler, false, bufferSize)
            val observeHook = values.valueOf.`$r8$lambda$ibk6u1HK7J3AWKL_Wn934v2UVI8`
            // Both request steps capture skmsConn, so they rely on the connection opened above;
            // every valueOf in this class passes the same trailing false, Int.MAX_VALUE and
            // decodeUrlSafe.values().
            val answers = (if (observeHook != null) {
                values.valueOf.values(observeHook, observed) as decodeUrlSafe<Boolean>
            } else {
                observed
            })
                .valueOf(CplcRequest(skmsConn), false, Int.MAX_VALUE, decodeUrlSafe.values())
                .valueOf(GetCplcStep2(skmsConn), false, Int.MAX_VALUE, decodeUrlSafe.values())
            val toCplc: Function<String, String> = GetCplcStep3
            Objects.requireNonNull(toCplc, "mapper is null")
            var cplcs: decodeUrlSafe<String> = getApplicationLabelAndIcon(answers, toCplc)
            val mapHook = values.valueOf.`$r8$lambda$ibk6u1HK7J3AWKL_Wn934v2UVI8`
            if (mapHook != null) {
                cplcs = values.valueOf.values(mapHook, cplcs) as decodeUrlSafe<String>
            }
            return cplcs
        }

        // SkmsFailed marks errors left at the end of the app flow, and DeliveryFailed marks
        // delivery errors that remain after retries.
        enum class ErrorTypes : ErrorType {
            SkmsFailed,
            DeliveryFailed,
            DeviceNotSuitable
        }

        // SdCreation, AraRuleAddition and PersoDelivery tag the listener updates sent by the flows
        // below.
        enum class PersoSteps : PersoStep {
            InitialCheck,
            SdCreation,
            AraRuleAddition,
            PersoDelivery
        }
    }

    /**
     * Configuration for the [SamsungPerso]: SKMS app id and url, delivery server url, delivery
     * service ids for the personalization and purge flows, and retry settings.
     */
    data class Config(
        val appId: String,
        val skmsSpUrl: String,
        val serverUrl: String,
        val persoServiceId: String,
        val purgeServiceId: String,
        val retries: Int,
        val delay: Long
    ) : PersonalizationConfig

    /**
     * appName selects the flow in personalize: null creates the SD and delivers, a name also adds
     * an ARA rule for that app; deliveryClient is passed on only in the app flow.
     */
    data class Parameters(
        val skmsConn: SkmsConnection,
        val seConnection: SeConnection,
        val deliveryClient: DeliverySecClient? = null,
        val appName: String? = null,
        val clientInfo: ClientInfo = ClientInfo.defaultClientInfo()
    ) : PersonalizationParameters

    /**
     * Starts with checkSeStatus: PersoSuccess ends at once with Succeeded and no SKMS traffic,
     * while Unknown runs one of the two SD creation flows, chosen by appName.
     */
    override fun personalize(parameters: Parameters, listener: PersonalizationListener?): decodeUrlSafe<PersoStatus> =
        checkSeStatus(parameters.seConnection).valueOf({ status: SamsungStatus ->
            if (status == SamsungStatus.PersoSuccess) {
                decodeUrlSafe.values<PersoStatus>(PersoStatus.Succeeded)
            } else {
                val appName = parameters.appName
                if (appName == null) {
                    createSdAndPersonalize(
                        parameters.skmsConn,
                        parameters.seConnection,
                        listener,
                        parameters.clientInfo
                    )
                } else {
                    createSdAndPersonalizeForApp(
                        parameters.skmsConn,
                        parameters.seConnection,
                        appName,
                        parameters.deliveryClient,
                        listener,
                        parameters.clientInfo
                    )
                }
            }
        }, false, Int.MAX_VALUE, decodeUrlSafe.values())

    /**
     * Performs the personalization flow for Samsung without checking the SE status.
     */
    internal fun createSdAndPersonalize(
        connection: SkmsConnection,
        seConnection: SeConnection,
        listener: PersonalizationListener?,
        clientInfo: ClientInfo
    ): decodeUrlSafe<PersoStatus> = getCplc(connection)
        .valueOf({ cplc: String ->
            listener?.onPersonalizationUpdate(
                PersonalizationUpdate(PersoSteps.SdCreation, "Requesting SD creation")
            )
            // The lambda passed to the following HWType call closes the SKMS connection on a
            // Throwable; this flow adds no fallback afterwards, so CPLC or SD creation errors
            // reach the caller as errors, and deliverPerso gets a null client.
            createSd(connection, cplc)
        }, false, Int.MAX_VALUE, decodeUrlSafe.values())
        .HWType(
            isPhone.RemoteActionCompatParcelizer<SdCreationAnswer>(),
            { _: Throwable -> connection.close() },
            isPhone.values_3,
            isPhone.values_3
        )
        .valueOf({ answer: SdCreationAnswer ->
            deliverPerso(seConnection, answer, null, listener, clientInfo)
        }, false, Int.MAX_VALUE, decodeUrlSafe.values())

    /**
     * Same chain as createSdAndPersonalize with an ARA rule step between SD creation and delivery,
     * using the caller's delivery client; errors still present at the end become Failed with
     * SkmsFailed.
     */
    internal fun createSdAndPersonalizeForApp(
        connection: SkmsConnection,
        seConnection: SeConnection,
        appName: String,
        client: DeliverySecClient?,
        listener: PersonalizationListener?,
        clientInfo: ClientInfo
    ): decodeUrlSafe<PersoStatus> {
        // The listener hears SdCreation before createSd runs for the CPLC just read.
        val answers = getCplc(connection)
            .valueOf({ cplc: String ->
                listener?.onPersonalizationUpdate(
                    PersonalizationUpdate(PersoSteps.SdCreation, "Requesting SD creation")
                )
                createSd(connection, cplc)
            }, false, Int.MAX_VALUE, decodeUrlSafe.values())
            .valueOf({ answer: SdCreationAnswer ->
                listener?.onPersonalizationUpdate(
                    PersonalizationUpdate(PersoSteps.AraRuleAddition, "Requesting ARA rule addition for $appName")
                )
                // The rule is requested for the hex-encoded galmevexSdAid. Its requestId is
                // discarded and the SD creation answer is passed on, so deliverPerso sends the SD
                // creation requestId.
                requestRuleAddition(connection, appName, Hex.encodeHex(galmevexSdAid), answer.cplc)
                    .valueOf({ _: String -> decodeUrlSafe.values(answer) }, false, Int.MAX_VALUE, decodeUrlSafe.values())
            }, false, Int.MAX_VALUE, decodeUrlSafe.values())
        // The SKMS connection is closed on error here, before the fallback below turns the error
        // into a status.
        val statuses = answers
            .HWType(
                isPhone.RemoteActionCompatParcelizer<SdCreationAnswer>(),
                { _: Throwable -> connection.close() },
                isPhone.values_3,
                isPhone.values_3
            )
            .valueOf({ answer: SdCreationAnswer ->
                deliverPerso(seConnection, answer, client, listener, clientInfo)
            }, false, Int.MAX_VALUE, decodeUrlSafe.values())
        // Any Throwable reaching this point, for example a failed CPLC read or rule request,
        // becomes Failed(SkmsFailed), so this flow ends with a status rather than an error.
        val fallback = Function<Throwable, PersoStatus> { error ->
            PersoStatus.Failed(ErrorTypes.SkmsFailed, error)
        }
        Objects.requireNonNull(fallback, "itemSupplier is null")
        var result: decodeUrlSafe<PersoStatus> = getApplicationInfo(statuses, fallback)
        val hook = values.valueOf.`$r8$lambda$ibk6u1HK7J3AWKL_Wn934v2UVI8`
        if (hook != null) {
            result = values.valueOf.values(hook, result) as decodeUrlSafe<PersoStatus>
        }
        return result
    }

    /**
     * Opens a SamsungDevice and requests config.purgeServiceId for the given CIN with no fields,
     * listener or custom client; only a Succeeded status from processDeliveryUpdates maps to true,
     * and since no fallback is attached a failed delivery arrives as an error.
     */
    fun deliverPurge(
        seConnection: SeConnection,
        cin: ByteArray
    ): decodeUrlSafe<Boolean> {
        val device = SamsungDevice(seConnection)
        val statuses = device.openConnection()
            .valueOf({ _: Boolean ->
                val parameters = emptyMap<String, String>()

                deliverService(
                    device,
                    config.appId,
                    config.purgeServiceId,
                    cin,
                    parameters,
                    null,
                    ClientInfo.defaultClientInfo()
                )
            }, false, Int.MAX_VALUE, decodeUrlSafe.values())
            .valueOf({ update: DeliveryUpdate ->
                processDeliveryUpdates(update, null)
            }, false, Int.MAX_VALUE, decodeUrlSafe.values())
        val toPurged = Function<PersoStatus, Boolean> { status -> status is PersoStatus.Succeeded }
        Objects.requireNonNull(toPurged, "mapper is null")
        var purged: decodeUrlSafe<Boolean> = getApplicationLabelAndIcon(statuses, toPurged)
        val hook = values.valueOf.`$r8$lambda$ibk6u1HK7J3AWKL_Wn934v2UVI8`
        if (hook != null) {
            purged = values.valueOf.values(hook, purged) as decodeUrlSafe<Boolean>
        }
        return purged
    }

    fun deliverPerso(
        seConnection: SeConnection,
        answer: SdCreationAnswer,
        client: DeliverySecClient?,
        listener: PersonalizationListener?,
        clientInfo: ClientInfo
    ): decodeUrlSafe<PersoStatus> {
        val device = SamsungDevice(seConnection)
        // Throws IllegalStateException when SamsungDevice.getCosName() returns null, before any
        // listener update or network request is made.
        val cosName =
            SamsungDevice.getCosName()
                ?: throw IllegalStateException("The device does not have a cos name, can not be personalized")
        // requestId is sent only when it is non-empty and the answer's status is not Unknown;
        // otherwise only cplc and cos are sent.
        val parameters = if (answer.requestId.isNotEmpty() && answer.samsungStatus != SamsungStatus.Unknown) {
            mapOf(
                "cplc" to answer.cplc,
                "requestId" to answer.requestId,
                "cos" to cosName
            )
        } else {
            mapOf(
                "cplc" to answer.cplc,
                "cos" to cosName
            )
        }
        // Listener hears PersoDelivery once per deliverPerso call, before the delivery stream is
        // built.
        listener?.onPersonalizationUpdate(
            PersonalizationUpdate(PersoSteps.PersoDelivery, "Requesting personalization service delivery")
        )
        val statuses = deliverService(
            device,
            config.appId,
            config.persoServiceId,
            defaultCin,
            parameters,
            client,
            clientInfo
        )
            .valueOf({ update: DeliveryUpdate ->
                processDeliveryUpdates(update, listener)
            }, false, Int.MAX_VALUE, decodeUrlSafe.values())
        // Resubscribe until the configured number of retries is used up
        val retryHandler = Function<decodeUrlSafe<Throwable>, BiConsumer<*>> { errors ->
            var attempt = 0
            // attempt counts errors seen by this handler; each error at or below the limit emits
            // its count, and the existing retry comment above describes the resulting
            // resubscription.
            errors.valueOf({ error: Throwable ->
                attempt += 1
                // With retries = 5, errors 1 to 5 pass and the sixth is rethrown; with retries = 0
                // the first error is rethrown.
                if (attempt > config.retries) {
                    throw error
                }
                decodeUrlSafe.values(attempt)
            }, false, Int.MAX_VALUE, decodeUrlSafe.values())
        }
        Objects.requireNonNull(retryHandler, "handler is null")
        // The retry wraps statuses, which includes the deliverService request and the update
        // processing, so a failed Finished update also counts as an error to retry.
        val retried: decodeUrlSafe<PersoStatus> = isCallerInstantApp(statuses, retryHandler)
        val retryHook = values.valueOf.`$r8$lambda$ibk6u1HK7J3AWKL_Wn934v2UVI8`
        val assembledRetried = if (retryHook != null) {
            values.valueOf.values(retryHook, retried) as decodeUrlSafe<PersoStatus>
        } else {
            retried
        }
        // Errors left after the retry step become Failed with DeliveryFailed, so deliverPerso ends
        // with a status rather than an error.
        val fallback = Function<Throwable, PersoStatus> { error ->
            PersoStatus.Failed(ErrorTypes.DeliveryFailed, error)
        }
        Objects.requireNonNull(fallback, "itemSupplier is null")
        var result: decodeUrlSafe<PersoStatus> = getApplicationInfo(assembledRetried, fallback)
        val fallbackHook = values.valueOf.`$r8$lambda$ibk6u1HK7J3AWKL_Wn934v2UVI8`
        if (fallbackHook != null) {
            result = values.valueOf.values(fallbackHook, result) as decodeUrlSafe<PersoStatus>
        }
        return result
    }

    /**
     * Requests SD creation for the CPLC from the remote service, wraps the reply's observable, and
     * lets CreateSdMapper, holding skmsConn and the CPLC, produce the SdCreationAnswer.
     */
    fun createSd(
        skmsConn: SkmsConnection,
        cplc: String
    ): decodeUrlSafe<SdCreationAnswer> = decodeUrlSafe.wrap(service.requestSdCreation(cplc).toObservable())
        .valueOf(CreateSdMapper(skmsConn, cplc), false, Int.MAX_VALUE, decodeUrlSafe.values())

    /**
     * Reads the CPLC, asks the remote service to delete the SD, runs SendDeleteCommand on skmsConn
     * with the reply, and maps the resulting String to a SamsungStatus with ToSsdStatus.
     */
    fun deleteSd(
        skmsConn: SkmsConnection
    ): decodeUrlSafe<SamsungStatus> {
        val answers = getCplc(skmsConn)
            .valueOf({ cplc: String ->
                decodeUrlSafe.wrap(service.requestSdDeletion(cplc).toObservable())
            }, false, Int.MAX_VALUE, decodeUrlSafe.values())
            .valueOf(SendDeleteCommand(skmsConn), false, Int.MAX_VALUE, decodeUrlSafe.values())
        val toStatus: Function<String, SamsungStatus> = ToSsdStatus
        Objects.requireNonNull(toStatus, "mapper is null")
        var statuses: decodeUrlSafe<SamsungStatus> = getApplicationLabelAndIcon(answers, toStatus)
        val hook = values.valueOf.`$r8$lambda$ibk6u1HK7J3AWKL_Wn934v2UVI8`
        if (hook != null) {
            statuses = values.valueOf.values(hook, statuses) as decodeUrlSafe<SamsungStatus>
        }
        return statuses
    }

    /**
     * Asks the remote service to add an ARA rule for application and aid, runs AddRuleCommand on
     * the answer over skmsConn, then replaces that command's result with the answer's requestId.
     */
    fun requestRuleAddition(
        skmsConn: SkmsConnection,
        application: String,
        aid: String,
        cplc: String
    ): decodeUrlSafe<String> = decodeUrlSafe.wrap(service.requestAramRuleAddition(
        cplc, ExtraAraRuleRequest(
            application, aid
        )
    ).toObservable())
        .valueOf({ answer: Answer ->
            (AddRuleCommand(skmsConn).apply(answer) as decodeUrlSafe<String>)
                .valueOf({ _: String -> decodeUrlSafe.values(answer.requestId) }, false, Int.MAX_VALUE, decodeUrlSafe.values())
        }, false, Int.MAX_VALUE, decodeUrlSafe.values())

    /**
     * Mirrors requestRuleAddition, using requestAramRuleRemoval and DeleteRuleCommand, and
     * likewise emits the answer's requestId.
     */
    fun requestRuleDeletion(
        skmsConn: SkmsConnection,
        application: String,
        aid: String,
        cplc: String
    ): decodeUrlSafe<String> = decodeUrlSafe.wrap(service.requestAramRuleRemoval(
        cplc, ExtraAraRuleRequest(
            application, aid
        )
    ).toObservable())
        .valueOf({ answer: Answer ->
            (DeleteRuleCommand(skmsConn).apply(answer) as decodeUrlSafe<String>)
                .valueOf({ _: String -> decodeUrlSafe.values(answer.requestId) }, false, Int.MAX_VALUE, decodeUrlSafe.values())
        }, false, Int.MAX_VALUE, decodeUrlSafe.values())

    /**
     * Builds a delivery client and request inside a Single, then streams the client's
     * DeliveryUpdates; the device is closed when a Finished update passes through or when an error
     * arrives, and the error is rethrown.
     */
    private fun deliverService(
        device: Device,
        appId: String,
        serviceId: String,
        cin: ByteArray,
        fields: Map<String, String>,
        client: DeliverySecClient?,
        clientInfo: ClientInfo
    ): decodeUrlSafe<DeliveryUpdate> {
        val request = Single.wrap<Pair<ServiceDeliveryClient, ServiceDeliveryRequired>> { emitter ->
            val devices = decodeUrlSafe.values(device)
            // A new OkHttpClient builder is created for each request built here, with a 150 second
            // read timeout and a user agent interceptor.
            val builder = OkHttpClient().newBuilder()
            // 150 second timeout and a user agent on every request
            builder.readTimeout(150L, TimeUnit.SECONDS)
            builder.addInterceptor(UserAgentInterceptor("sec-client-samsung"))
            val httpClient = builder.build()
            // A caller-given DeliverySecClient is used with the device list; otherwise the HTTP
            // client built above is used against config.serverUrl.
            val deliveryClient = if (client != null) {
                ServiceDeliveryClient(devices, client)
            } else {
                ServiceDeliveryClient(config.serverUrl, devices, httpClient)
            }
            // fields are copied into a mutable map for the builder, and setIgnoreFirstError is
            // passed false explicitly.
            val required = ServiceDeliveryRequiredBuilder(appId, serviceId, cin)
                .setFields(fields.toMutableMap())
                .setClientInfo(clientInfo)
                .setIgnoreFirstError(false)
                .build()
            emitter.onSuccess(Pair(deliveryClient, required))
        }
        val toUpdates = Function<Pair<ServiceDeliveryClient, ServiceDeliveryRequired>, decodeUrlSafe<DeliveryUpdate>> {
            (deliveryClient, required) -> decodeUrlSafe.wrap(deliveryClient.deliver(required))
        }
        Objects.requireNonNull(toUpdates, "mapper is null")
        val updates: decodeUrlSafe<DeliveryUpdate> = Predicate(request, toUpdates)
        val updatesHook = values.valueOf.`$r8$lambda$ibk6u1HK7J3AWKL_Wn934v2UVI8`
        val assembledUpdates = if (updatesHook != null) {
            values.valueOf.values(updatesHook, updates) as decodeUrlSafe<DeliveryUpdate>
        } else {
            updates
        }
        // Closes the device on Finished but still passes the update on, so processDeliveryUpdates
        // can turn it into a status.
        val closeOnFinish = Function<DeliveryUpdate, DeliveryUpdate> { update ->
            if (update is DeliveryUpdate.Finished) {
                device.close()
            }
            update
        }
        Objects.requireNonNull(closeOnFinish, "mapper is null")
        val mapped: decodeUrlSafe<DeliveryUpdate> = getApplicationLabelAndIcon(assembledUpdates, closeOnFinish)
        val mapHook = values.valueOf.`$r8$lambda$ibk6u1HK7J3AWKL_Wn934v2UVI8`
        val assembledMapped = if (mapHook != null) {
            values.valueOf.values(mapHook, mapped) as decodeUrlSafe<DeliveryUpdate>
        } else {
            mapped
        }
        // Closes the device and rethrows, so the error still reaches callers such as the retry
        // step in deliverPerso.
        val closeOnError = Function<Throwable, DeliveryUpdate> { error ->
            device.close()
            throw error
        }
        Objects.requireNonNull(closeOnError, "itemSupplier is null")
        var result: decodeUrlSafe<DeliveryUpdate> = getApplicationInfo(assembledMapped, closeOnError)
        val errorHook = values.valueOf.`$r8$lambda$ibk6u1HK7J3AWKL_Wn934v2UVI8`
        if (errorHook != null) {
            result = values.valueOf.values(errorHook, result) as decodeUrlSafe<DeliveryUpdate>
        }
        return result
    }

    /**
     * Turns one DeliveryUpdate into listener messages and a stream: the intermediate states report
     * to the listener and return decodeUrlSafe.HWType(), Finished yields Succeeded or throws, and
     * any other type throws.
     */
    private fun processDeliveryUpdates(
        update: DeliveryUpdate,
        listener: PersonalizationListener?
    ): decodeUrlSafe<PersoStatus> {
        if (update is DeliveryUpdate.NotStarted) {
            listener?.onPersonalizationUpdate(
                PersonalizationUpdate(PersoSteps.PersoDelivery, "Delivery not started")
            )
            return decodeUrlSafe.HWType()
        }
        if (update is DeliveryUpdate.OperationInProgress) {
            // APDUs are hex-encoded and joined after a leading newline; a null list gives an empty
            // string, and two APDUs give "\nAA\nBB".
            listener?.onPersonalizationUpdate(
                PersonalizationUpdate(
                    PersoSteps.PersoDelivery,
                    "Operation in progress: ${update.progress}, flow: ${update.dataFlow}, apdus: ${(update.apdus ?: emptyList()).fold(
                        ""
                    ) { apdus, apdu -> "$apdus\n${Hex.encodeHex(apdu)}" }}"
                )
            )
            return decodeUrlSafe.HWType()
        }
        if (update is DeliveryUpdate.NeedsUserInteractionUsingHandler) {
            listener?.onPersonalizationUpdate(
                PersonalizationUpdate(
                    PersoSteps.PersoDelivery,
                    "Reached needs user interaction state"
                )
            )
            return decodeUrlSafe.HWType()
        }
        if (update is DeliveryUpdate.NeedsUserActionUsingHandler) {
            listener?.onPersonalizationUpdate(
                PersonalizationUpdate(
                    PersoSteps.PersoDelivery,
                    "Reached needs user action state"
                )
            )
            return decodeUrlSafe.HWType()
        }
        if (update is DeliveryUpdate.Finished) {
            listener?.onPersonalizationUpdate(
                PersonalizationUpdate(
                    PersoSteps.PersoDelivery,
                    "Delivery finished with status ${update.status}"
                )
            )
            // success must be exactly true; a null status or null success counts as failure, and
            // the message then carries status?.message, which may be null.
            if (update.status?.success == true) {
                return decodeUrlSafe.values(PersoStatus.Succeeded)
            } else {
                throw Exception("Delivery failed: ${update.status?.message}")
            }
        }
        // Any update type not matched above ends the stream with an error.
        throw Exception("Delivery failed, unknown delivery update received")
    }
}
