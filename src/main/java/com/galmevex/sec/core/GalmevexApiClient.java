/*
 * Declares a send operation that takes a cid, GET or POST, an endpoint segment and data, and
 * returns decodeUrlSafe.
 */
package com.galmevex.sec.core;

import o.decodeUrlSafe;
import o.setFields$sec_client_core_release;

public interface GalmevexApiClient {

    public decodeUrlSafe<setFields$sec_client_core_release> send(String cid, HttpMethod method, String endpointSegment,
            setFields$sec_client_core_release data);

    enum HttpMethod {
        GET,
        POST
    }

}
