package com.galmevex.sec.core.models

/**
 * What the client tells the delivery server about itself: a description (application and version)
 * and the capabilities it supports.
 */
class ClientInfo() {
    @JvmField
    var capabilities: List<String>? = null

    @JvmField
    var description: String? = null

    constructor(application: String, version: String) : this() {
        description = "$application/$version"
        capabilities = DEFAULT_CAPABILITIES
    }

    override fun toString(): String = "ClientInfo(capabilities=$capabilities, description=$description)"

    companion object {
        private val DEFAULT_CAPABILITIES = listOf("apdu")

        @JvmStatic
        fun defaultClientInfo(): ClientInfo = ClientInfo("sec-client-core", "1.0")
    }
}
