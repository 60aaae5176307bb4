package com.sylatix.similarity_search.data.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
internal data class IdToGuid (
    val id: Int,
    val guid: String
): Parcelable
