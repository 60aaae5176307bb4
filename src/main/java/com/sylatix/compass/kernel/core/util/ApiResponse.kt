package com.sylatix.compass.kernel.core.util

/**
 * Api response model
 */
data class ApiResponse(val success: Boolean, val data: Any)
