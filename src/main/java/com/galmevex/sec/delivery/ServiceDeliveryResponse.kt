/*
 * Mutable holder for a session UUID, which stays null until it is assigned.
 */
package com.galmevex.sec.delivery

import java.util.UUID

data class ServiceDeliveryResponse(
    var sessionId: UUID? = null,
)
