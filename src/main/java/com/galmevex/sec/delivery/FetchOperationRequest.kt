package com.galmevex.sec.delivery

import java.util.UUID

/**
 * Asks how a delivery session ended (POST /service/fetch).
 */
data class FetchOperationRequest(var sessionId: UUID? = null)
