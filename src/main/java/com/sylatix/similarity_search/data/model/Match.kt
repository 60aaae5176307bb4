/*
 * One match as a Parcelable: its modality and vendor, its raw distance and its normalized score.
 */
package com.sylatix.similarity_search.data.model

import android.os.Parcelable

import com.sylatix.utils_data.Modality
import com.sylatix.utils_data.Vendor

import kotlinx.parcelize.Parcelize

@Parcelize
data class Match(
    val modality: Modality,
    val vendor: Vendor,
    val distance: Float,
    val normalizedScore: Float
) : Parcelable
