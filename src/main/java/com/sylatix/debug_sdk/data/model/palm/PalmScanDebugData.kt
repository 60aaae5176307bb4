package com.sylatix.debug_sdk.data.model.palm

import com.sylatix.debug_sdk.data.model.EventLog
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * filesInfo is left out of serialized output, so it needs its default; end time, template, result
 * and reason stay null until set.
 */
@Serializable
class PalmScanDebugData(
    val attemptId: String,
    val attemptStartTimestamp: Long,
    val isRightPalm: Boolean,
    val useLiveness: Boolean,
    var attemptEndTimestamp: Long? = null,
    var template: ByteArray? = null,
    var passed: Boolean? = null,
    val palmScanImageData: MutableList<PalmScanImageData> = mutableListOf(),
    var failReason: String? = null,
    val eventLogs: MutableList<EventLog> = mutableListOf(),
    @Transient val filesInfo: MutableList<Pair<String, String>> = mutableListOf(),
)
