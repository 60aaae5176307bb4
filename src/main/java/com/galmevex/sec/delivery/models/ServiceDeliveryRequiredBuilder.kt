package com.galmevex.sec.delivery.models

import com.galmevex.sec.core.models.ClientInfo

/**
 * Builds a ServiceDeliveryRequired: no fields, no client info and the first error not ignored
 * unless set.
 */
class ServiceDeliveryRequiredBuilder(
    private val appId: String,
    private val serviceId: String,
    private val cin: ByteArray
) {
    private var fields: MutableMap<String, String> = mutableMapOf()
    private var clientInfo: ClientInfo? = null
    private var ignoreFirstError = false

    fun setFields(fields: MutableMap<String, String>) = apply { this.fields = fields }

    fun setClientInfo(clientInfo: ClientInfo) = apply { this.clientInfo = clientInfo }

    /** Whether the server may go on when the first APDU of the delivery fails. */
    fun setIgnoreFirstError(ignoreFirstError: Boolean) = apply { this.ignoreFirstError = ignoreFirstError }

    fun build(): ServiceDeliveryRequired =
        ServiceDeliveryRequired(appId, serviceId, cin, fields.toMap(), clientInfo, ignoreFirstError)
}
