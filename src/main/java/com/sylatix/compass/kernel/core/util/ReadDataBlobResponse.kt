package com.sylatix.compass.kernel.core.util

/**
 * Response model holding a read data blob chunk
 */
data class ReadDataBlobResponse(val chunk: String)
