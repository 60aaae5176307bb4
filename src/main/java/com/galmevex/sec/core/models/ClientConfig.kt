/*
 * Builds a versioned server URL from a base URL and API version number, with companion defaults
 * for the endpoint and latest version.
 */
package com.galmevex.sec.core.models

import kotlin.ReplaceWith

@Deprecated(
   "This class is deprecated on versions higher than 1.23.3. Its usage has been substituted by using desired base URL directly.",
)
/**
 * Only the version must be given, because baseUrl falls back to the default endpoint.
 */
data class ClientConfig(
    private val baseUrl: String = DEFAULT_ENDPOINT_URL,
    private val version: Int,
) {
    // Base URL followed by "v<version>/", adding a separating slash when the base URL lacks one
    val serverUrl: String
        get() = baseUrl + (if (baseUrl.endsWith("/")) "v" else "/v") + version + '/'

    companion object {
        const val DEFAULT_ENDPOINT_URL: String = "https://api.sample.example/"
        const val LATEST_VERSION: Int = 2

        @Deprecated(
            "This method is deprecated on versions higher than 1.23.3. Its usage has been substituted by using the Sample API base URL [galmevexApiBaseUrl] directly.",
            ReplaceWith("galmevexApiBaseUrl"),
        )
        /**
         * The default endpoint already ends in a slash, so serverUrl here is that endpoint plus
         * "v2/".
         */
        fun defaultConfig(): ClientConfig = ClientConfig(DEFAULT_ENDPOINT_URL, LATEST_VERSION)
    }
}
