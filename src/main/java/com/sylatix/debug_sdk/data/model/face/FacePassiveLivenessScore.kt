package com.sylatix.debug_sdk.data.model.face

import kotlinx.serialization.Serializable

/**
 * Neither probability nor distance is range-checked here; any Float values serialize as given.
 */
@Serializable
class FacePassiveLivenessScore(val probability: Float, val distance: Float)
