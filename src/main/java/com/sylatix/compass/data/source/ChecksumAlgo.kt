package com.sylatix.compass.data.source

/**
 * Checksum algorithms.
 */
enum class ChecksumAlgo {
    /**
     * MD5 checksum.
     */
    MD5,

    /**
     * The algorithm is unknown.
     */
    UNKNOWN
}
