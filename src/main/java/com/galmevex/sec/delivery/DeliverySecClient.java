package com.galmevex.sec.delivery;

import com.galmevex.sec.delivery.models.ServiceDeliveryRequired;

import o.decodeUrlSafe;
import o.getParentCardViewCalculatedCornerPadding;
import retrofit2.http.Body;
import retrofit2.http.Header;

/**
 * Retrofit interface for the delivery endpoints. Every call sends the requestId argument as the
 * X-Client-Request-Id header, and its body goes through the converter the factory registers.
 */
public interface DeliverySecClient {

    @getParentCardViewCalculatedCornerPadding(HWType = "/connector/json")
    decodeUrlSafe<SecResponse> connector(@Body SecRequest req, @Header("X-Client-Request-Id") String requestId);

    @getParentCardViewCalculatedCornerPadding(HWType = "/service/fetch")
    decodeUrlSafe<FetchOperationResponse> serviceFetch(@Body FetchOperationRequest req, @Header("X-Client-Request-Id") String requestId);

    @getParentCardViewCalculatedCornerPadding(HWType = "/service/deliver")
    decodeUrlSafe<ServiceDeliveryResponse> serviceDeliver(@Body ServiceDeliveryRequired req, @Header("X-Client-Request-Id") String requestId);

    @getParentCardViewCalculatedCornerPadding(HWType = "/service/error")
    decodeUrlSafe<SecResponse> serviceError(@Body ServiceErrorRequest req, @Header("X-Client-Request-Id") String requestId);

}
