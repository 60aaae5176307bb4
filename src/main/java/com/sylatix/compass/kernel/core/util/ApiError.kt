package com.sylatix.compass.kernel.core.util

/**
 * Model for an API error
 */
data class ApiError(
    var errorCode: Int,
    var errorMessage: String,
    var extraErrorMessage: String = ""
)
