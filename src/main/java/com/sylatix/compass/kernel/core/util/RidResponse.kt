package com.sylatix.compass.kernel.core.util

/**
 * Response model holding an RID
 */
data class RidResponse(val rid: String)
