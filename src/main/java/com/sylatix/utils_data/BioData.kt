/*
 * Parcelable holder of optional face and palm hashes plus an optional guid, with lookups of the
 * models present by modality.
 */
package com.sylatix.utils_data

import android.os.Parcelable

import com.sylatix.utils_data.hash.FaceHash
import com.sylatix.utils_data.hash.PalmHash

import kotlinx.parcelize.Parcelize

@Parcelize
data class BioData(
    val face: FaceHash? = null,
    val leftPalm: PalmHash? = null,
    val rightPalm: PalmHash? = null,
    val guid: String? = null
) : Parcelable {

    /**
     * Keeps face, left, right order and skips absent entries.
     */
    fun getBiometricModelList(): Set<BiometricModel> = linkedSetOf<BiometricModel>().apply {
        face?.let { add(it) }
        leftPalm?.let { add(it) }
        rightPalm?.let { add(it) }
    }

    /**
     * Modalities without a model are dropped, so the result can be shorter than order.
     */
    fun getBiometricModelListByOrder(order: List<Modality>): List<BiometricModel> = order.mapNotNull {
        getBiometricModelForModality(it)
    }

    fun isModalityIncluded(modality: Modality) = getBiometricModelForModality(modality) != null

    /**
     * Rebuilds the set on each call, and the first match in face, left, right order wins.
     */
    private fun getBiometricModelForModality(modality: Modality): BiometricModel? = getBiometricModelList().firstOrNull {
        it.modality == modality
    }
}
