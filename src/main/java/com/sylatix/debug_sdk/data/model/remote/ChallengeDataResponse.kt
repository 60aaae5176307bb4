package com.sylatix.debug_sdk.data.model.remote

import kotlinx.serialization.Serializable

/**
 * Decoding fails if the challenge field is missing, since it has no default.
 */
@Serializable
internal class ChallengeDataResponse(val challenge: String)
