/*
 * Pairs a byte-array cin with a batch id, and overrides equality so that two instances match when
 * their arrays hold the same bytes.
 */
package com.galmevex.sec.local.models

data class DeviceCinBatch(val cin: ByteArray, val batchId: Int) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DeviceCinBatch

        // The generated data-class equals would compare array references, so the array contents
        // are compared here instead.
        if (!cin.contentEquals(other.cin)) return false
        if (batchId != other.batchId) return false

        return true
    }

    override fun hashCode(): Int {
        // The hash is built from the array contents mixed with batchId, so objects that are equal
        // by contents also hash the same.
        var result = cin.contentHashCode()
        result = 31 * result + batchId
        return result
    }
}
