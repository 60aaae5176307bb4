package com.sylatix.debug_sdk.data.model.face

import kotlinx.serialization.Serializable

/**
 * Both coordinates default to null, so either key may be absent when decoding.
 */
@Serializable
class DebugPoint(
    val x: Int? = null,
    val y: Int? = null
)
