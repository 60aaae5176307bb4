package com.sylatix.similarity_search.data.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
internal data class ConfigData(
    val outputLength: Int,
    val threshold: Float,
    val max4Norm: Float,
    val auxiliaryToken: String
) : Parcelable
