package com.galmevex.sec.delivery

import java.security.PublicKey
import java.util.UUID

/**
 * Delivery Service Model
 *
 */
data class Session(
    val uuid: UUID? = null,
    val publicKey: PublicKey? = null
)
