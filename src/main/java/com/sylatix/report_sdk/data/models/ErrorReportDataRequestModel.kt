package com.sylatix.report_sdk.data.models

import kotlinx.serialization.Serializable

/**
 * Error report data request.
 *
 * @property uuid Error identifier.
 * @property name Error name.
 * @property message Error message.
 * @property stacktrace Error stacktrace.
 * @property isFatal Fatal flag.
 * @property timestamp Occurrence time.
 * @constructor Create Error report data request
 */
@Serializable
internal data class ErrorReportDataRequestModel(
    val uuid: String,
    val name: String?,
    val message: String?,
    val stacktrace: String,
    val isFatal: Boolean,
    val timestamp: Long
)
