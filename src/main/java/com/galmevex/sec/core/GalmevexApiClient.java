/*
 * Declares a send operation that takes a cid, GET or POST, an endpoint segment and data, and
 * returns decodeUrlSafe.
 */
package com.galmevex.sec.core;

import com.google.gson.JsonObject;

import io.reactivex.rxjava3.core.Single;

public interface GalmevexApiClient {

    public Single<JsonObject> send(String cid, HttpMethod method, String endpointSegment,
            JsonObject data);

    enum HttpMethod {
        GET,
        POST
    }

}
