/*
 * Mutable error payload tied to a session UUID, with every field defaulting to null.
 */
package com.galmevex.sec.delivery

import java.util.UUID

data class ServiceErrorRequest(
    var sessionId: UUID? = null,
    var message: String? = null,
    var fatal: Boolean? = null,
    var details: String? = null
)
