package app

/** The headers that every request to the cloud API carries (DeviceHeadersProvider). */
interface HeadersProvider {
    fun headers(): RequestHeaders
}

/** Header names and their values, to be added to a request. */
data class RequestHeaders(val headers: Map<String, String>)
