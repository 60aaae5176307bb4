package com.sylatix.debug_sdk.data.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class EventLog(
    @Transient val source: String = "",
    val message: String,
    val timestamp: Long,
    val attemptTime: Long?,
    val duration: Long?,
    val component: String?
)
