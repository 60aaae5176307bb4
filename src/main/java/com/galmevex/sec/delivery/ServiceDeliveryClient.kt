package com.galmevex.sec.delivery

import com.galmevex.sec.delivery.models.DeliveryUpdate
import com.galmevex.sec.delivery.models.RetryConfig
import com.galmevex.sec.delivery.models.ServiceDeliveryRequired
import com.galmevex.sec.devices.Device
import io.reactivex.rxjava3.core.Observable
import java.io.IOException
import java.util.UUID
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.HttpException

/**
 * Runs one service delivery against the delivery server for the device deviceData gives:
 * POST /service/deliver opens a session; POST /connector/json then relays APDUs (the server sends
 * commands, the device's responses go back with the next request) until the server has no more;
 * POST /service/fetch tells how the session ended. A failing device is reported with
 * POST /service/error and ends the stream with that error.
 */
class ServiceDeliveryClient @JvmOverloads constructor(
    private val deviceData: Observable<Device>,
    private val repositoryService: DeliverySecClient,
    private val retryConfig: RetryConfig = RetryConfig.defaultConfig()
) {
    constructor(serverUrl: String, deviceData: Observable<Device>, httpClient: OkHttpClient) :
        this(deviceData, DeliverySecClientFactory.getClient(httpClient, serverUrl))

    /** Emits NotStarted, an OperationInProgress for each way of each APDU exchange, then Finished. */
    fun deliver(required: ServiceDeliveryRequired): Observable<DeliveryUpdate> = run(required)

    /**
     * As deliver. Requests for the user would come as NeedsUserInteractionUsingHandler /
     * NeedsUserActionUsingHandler updates; the relay protocol has none to send.
     */
    fun deliverUsingHandlers(required: ServiceDeliveryRequired): Observable<DeliveryUpdate> = run(required)

    private fun run(required: ServiceDeliveryRequired): Observable<DeliveryUpdate> =
        deviceData.take(1).concatMap { device ->
            Observable.create<DeliveryUpdate> { emitter ->
                val sessionId = call { repositoryService.serviceDeliver(required, requestId()) }.sessionId
                emitter.onNext(DeliveryUpdate.NotStarted)
                var responses: List<ByteArray> = emptyList()
                var progress = 0
                var idlePolls = 0
                try {
                    while (!emitter.isDisposed) {
                        val answer = call { repositoryService.connector(SecRequest(responses, sessionId), requestId()) }
                        val commands = answer.commands.orEmpty()
                        if (commands.isEmpty()) {
                            // keepOpen without commands: the server is still preparing the next ones
                            if (answer.keepOpen == true && idlePolls++ < retryConfig.maxRetries) {
                                responses = emptyList()
                                TimeUnit.SECONDS.sleep(retryConfig.delaySeconds)
                                continue
                            }
                            break
                        }
                        idlePolls = 0
                        progress++
                        emitter.onNext(DeliveryUpdate.OperationInProgress(progress, "device", sessionId, commands))
                        responses = device.transceive(commands).blockingFirst()
                        emitter.onNext(DeliveryUpdate.OperationInProgress(progress, "server", sessionId, responses))
                    }
                } catch (e: Exception) {
                    val report = ServiceErrorRequest(sessionId, e.message ?: e.javaClass.simpleName, true, e.toString())
                    try {
                        call { repositoryService.serviceError(report, requestId()) }
                    } catch (reportFailure: Exception) {
                        e.addSuppressed(reportFailure)
                    }
                    emitter.tryOnError(e)
                    return@create
                }
                val result = call { repositoryService.serviceFetch(FetchOperationRequest(sessionId), requestId()) }
                emitter.onNext(DeliveryUpdate.Finished(DeliveryUpdate.Status(result.success, result.message)))
                emitter.onComplete()
            }
        }

    /** One server call, retried as retryConfig says when it fails with a listed HTTP code or no answer. */
    private fun <T : Any> call(request: () -> Observable<T>): T {
        var attempt = 0
        while (true) {
            try {
                return request().timeout(retryConfig.timeoutSeconds, TimeUnit.SECONDS).blockingFirst()
            } catch (e: RuntimeException) {
                val cause = if (e.cause is IOException || e.cause is java.util.concurrent.TimeoutException) e.cause!! else e
                val retryable = (cause is HttpException && cause.code() in retryConfig.httpErrorCodes) ||
                    cause is IOException || cause is java.util.concurrent.TimeoutException
                if (!retryable || attempt++ >= retryConfig.maxRetries) throw e
                TimeUnit.SECONDS.sleep(retryConfig.delaySeconds)
            }
        }
    }

    private fun requestId(): String = UUID.randomUUID().toString()
}
