package com.galmevex.sec.delivery.models

import com.galmevex.sec.core.models.ClientInfo
import com.galmevex.sec.utils.Hex

/**
 * The request for one service delivery (POST /service/deliver): which service of which application
 * to deliver to the card with this CIN, with the service's fields and the client's description.
 */
class ServiceDeliveryRequired internal constructor(
    @JvmField val appId: String,
    @JvmField val serviceId: String,
    @JvmField val cin: ByteArray,
    @JvmField val fields: Map<String, String>,
    @JvmField val clientInfo: ClientInfo?,
    @JvmField val ignoreFirstError: Boolean
) {
    override fun toString(): String =
        "ServiceDeliveryRequired(appId=$appId, serviceId=$serviceId, cin=${Hex.encodeHex(cin)}, fields=$fields, clientInfo=$clientInfo, ignoreFirstError=$ignoreFirstError)"

    companion object {
        /** @param cin the card's CIN as hex text */
        @JvmStatic
        fun builder(appId: String, serviceId: String, cin: String): ServiceDeliveryRequiredBuilder =
            ServiceDeliveryRequiredBuilder(appId, serviceId, Hex.decodeHex(cin))
    }
}
