/*
 * Declares the HTTP endpoints a Retrofit-generated client calls: each method POSTs its argument as
 * a JSON body, sends the caller's request id in the X-Client-Request-Id header, and emits the
 * parsed response through an Observable.
 */
package com.galmevex.sec.delivery;

import com.galmevex.sec.delivery.models.ServiceDeliveryRequired;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Header;

public interface DeliverySecClient {

    /**
     * Paths start with a slash, so Retrofit resolves them against the host root and ignores any
     * path part of the base URL.
     */
    @POST("/connector/json")
    Observable<SecResponse> connector(@Body SecRequest req, @Header("X-Client-Request-Id") String requestId);

    @POST("/service/fetch")
    Observable<FetchOperationResponse> serviceFetch(@Body FetchOperationRequest req, @Header("X-Client-Request-Id") String requestId);

    @POST("/service/deliver")
    Observable<ServiceDeliveryResponse> serviceDeliver(@Body ServiceDeliveryRequired req, @Header("X-Client-Request-Id") String requestId);

    @POST("/service/error")
    Observable<SecResponse> serviceError(@Body ServiceErrorRequest req, @Header("X-Client-Request-Id") String requestId);

}
