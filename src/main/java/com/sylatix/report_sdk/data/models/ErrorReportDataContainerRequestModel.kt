package com.sylatix.report_sdk.data.models

import kotlinx.serialization.Serializable

/**
 * Error report data container request model.
 *
 * @property errors List of error reports.
 * @constructor Create Error report data container request model
 */
@Serializable
internal data class ErrorReportDataContainerRequestModel(
    val errors: List<ErrorReportDataRequestModel>,
    val version: String,
    val sdkName: String,
    val packageName: String
)
