package com.sylatix.debug_sdk.data.model.face

import kotlinx.serialization.Serializable

/**
 * Both dimensions are required when decoding. As a plain class, equality compares identity, not
 * width and height.
 */
@Serializable
class SizeDebugData(val width: Int, val height: Int) {
    companion object
}
