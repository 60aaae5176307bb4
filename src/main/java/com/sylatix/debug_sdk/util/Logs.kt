/*
 * Builds timestamped EventLog records for flow components and provides the logging hook used
 * across the SDK.
 */
package com.sylatix.debug_sdk.util

import com.sylatix.debug_sdk.data.model.EventLog
import com.sylatix.debug_sdk.data.model.FlowComponent
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

/**
 * SS prints milliseconds with at least two digits, and the default locale shapes the output.
 */
@JvmField
internal val dateFormat = SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SS", Locale.getDefault())


/**
 * Fixes the JVM name, which Kotlin would otherwise mangle because Duration is a value class.
 */
@JvmName("createEventLog_Q2Q30fc")
internal fun createEventLog(
    relativeEndTime: Long?,
    message: String,
    component: FlowComponent,
    operationDuration: Duration?
): EventLog {
    val currentTimeMillis = System.currentTimeMillis().milliseconds
    // The offset is added to the current time: relativeEndTime 500 at 1,000,000 ms gives
    // attemptTime 1,000,500, and a null offset gives null.
    val eventTime = relativeEndTime?.milliseconds?.plus(currentTimeMillis)
    val date = dateFormat.format(Date(currentTimeMillis.inWholeMilliseconds))
    // A 250 ms operationDuration appends ", operation took: 250 ms" to the message and sets
    // duration to 250.
    return EventLog(
        "",
        message = if (operationDuration != null) {
            "Logged on $date: $message, operation took: ${operationDuration.inWholeMilliseconds} ms"
        } else {
            "Logged on $date: $message"
        },
        attemptTime = eventTime?.inWholeMilliseconds,
        duration = operationDuration?.inWholeMilliseconds,
        timestamp = currentTimeMillis.inWholeMilliseconds,
        component = component.toString()
    )
}

fun logMessage(msg: String) {
    // Logging is disabled; messages are discarded.
}
