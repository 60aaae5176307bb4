/*
 * Sends each of the four delivery calls the same way: the request becomes a JSON object through
 * Gson, goes out as a POST to its path through the shared API client, and the JSON answer is
 * mapped back to that call's response class. Byte arrays and Translations use the adapters both
 * when writing requests and when reading answers.
 */
package com.galmevex.sec.delivery

import com.galmevex.sec.core.GalmevexApiClient
import com.galmevex.sec.core.models.Translations
import com.galmevex.sec.delivery.models.ServiceDeliveryRequired
import com.galmevex.sec.utils.HexTypeAdapter
import com.galmevex.sec.utils.TranslationsAdapter
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import io.reactivex.rxjava3.core.Observable

/**
 * The delivery endpoints reached through another API client (the kernel's, which forwards them to
 * the delivery server for this device) instead of directly.
 */
class ExternalDeliverySecClient(private val apiClient: GalmevexApiClient) : DeliverySecClient {

    /**
     * One Gson serves both directions; without these adapters, ByteArray fields such as APDUs
     * would be written as arrays of numbers rather than hex text.
     */
    private val gson: Gson = GsonBuilder()
        .registerTypeAdapter(ByteArray::class.java, HexTypeAdapter())
        .registerTypeAdapter(Translations::class.java, TranslationsAdapter())
        .create()

    override fun connector(req: SecRequest, requestId: String): Observable<SecResponse> =
        post("/connector/json", req, SecResponse::class.java)

    override fun serviceFetch(req: FetchOperationRequest, requestId: String): Observable<FetchOperationResponse> =
        post("/service/fetch", req, FetchOperationResponse::class.java)

    override fun serviceDeliver(req: ServiceDeliveryRequired, requestId: String): Observable<ServiceDeliveryResponse> =
        post("/service/deliver", req, ServiceDeliveryResponse::class.java)

    override fun serviceError(req: ServiceErrorRequest, requestId: String): Observable<SecResponse> =
        post("/service/error", req, SecResponse::class.java)

    /**
     * The cast requires the body to serialize to a JSON object, otherwise a ClassCastException is
     * thrown before anything is sent; the single answer, parsed with the same Gson, becomes an
     * Observable as the interface needs.
     */
    private fun <T : Any> post(path: String, body: Any, type: Class<T>): Observable<T> =
        apiClient.send("", GalmevexApiClient.HttpMethod.POST, path, gson.toJsonTree(body) as JsonObject)
            .map { gson.fromJson(it, type) }
            .toObservable()
}
