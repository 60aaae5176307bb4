/*
 * This is a plain class, so it compares by reference, and every field is either nullable or has a
 * default value.
 */
package com.galmevex.sec.local.models

class ImplicitDeviceCinBatch(
    val cin: String?,
    val batchId: Int = 0,
    val batchingUrl: String? = null
)
