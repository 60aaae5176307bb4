/*
 * Describes a batch by a numeric id, which defaults to zero, plus an optional issuer number and
 * issuer name.
 */
package com.galmevex.sec.local.models

data class DeviceBatch(
    val batchId: Int = 0,
    val issuer: Long?,
    val issuerName: String?
)
