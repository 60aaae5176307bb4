/*
 * Holds one HTTP call's details; every field defaults to null and can be set later.
 */
package app

data class HttpServiceDetail(
    var sessionId: String? = null,
    var requestId: String? = null,
    var url: String? = null,
    var requestParams: MutableMap<String, String>? = null,
    var httpMethod: String? = null,
    var responseTime: String? = null,
)
