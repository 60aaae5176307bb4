package com.sylatix.debug_sdk.data.model.face

import kotlinx.serialization.Serializable

/**
 * padScore stays null until assigned later; passive results are appended to this list.
 */
@Serializable
class FaceLivenessDebugData(
    val modelName: String,
    val useLiveness: Boolean,
    val livenessThreshold: Double,
    var padScore: Double? = null,

    val passiveLivenessData: MutableList<FaceLivenessDetailsDebugData> = mutableListOf()
)
