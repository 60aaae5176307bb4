/*
 * Pairs a modality with an optional hash for JSON, and maps modality names to serialized keys;
 * modality and vendor are @Transient, while modalityName and hash carry JSON names.
 */
package com.sylatix.compass.data.model

import com.sylatix.compass.domain.models.iid.IIDAdvanceModalityType
import com.sylatix.compass.domain.models.iid.IIDModalityType
import com.squareup.moshi.Json as JsonKey
import java.util.Locale

data class ModalityNameHash(
    @Transient
    val modality: String,
    @Transient
    val vendor: String?,
    @JsonKey(name = "hash")
    var hash: ByteArray? = null
) {

    @JsonKey(name = "modalityName")
    val modalityName: String = "${modalityNameOf(modality)}_${vendor}"

    companion object {

        fun modalityNames(programConfigModalityOrder: ArrayList<Pair<Int, IIDModalityType>>): Array<String> {
            val modalityNames = mutableListOf<String>()

            with(programConfigModalityOrder) {
                if (size > 1) {
                    // Sorts the caller's list in place by its Int key, so names follow that order.
                    sortWith { p1, p2 -> p1.first.compareTo(p2.first) }
                }

                forEach { pair ->
                    when(pair.second) {
                        IIDModalityType.RIGHT_PALM -> modalityNames.add(modalityNameOf(IIDAdvanceModalityType.PALM_RIGHT.name))
                        IIDModalityType.LEFT_PALM -> modalityNames.add(modalityNameOf(IIDAdvanceModalityType.PALM_LEFT.name))
                        IIDModalityType.FACE -> modalityNames.add(modalityNameOf(IIDAdvanceModalityType.FACE.name))
                        else -> { }
                    }
                }
            }

            return modalityNames.toTypedArray()
        }

        /**
         * Left palm gives "palm_1", right palm "palm_0"; anything else is lowercased, e.g. FACE
         * becomes "face".
         */
        fun modalityNameOf(modality: String): String {
            return when (modality) {
                IIDAdvanceModalityType.PALM_LEFT.name -> {
                    "palm_1"
                }
                IIDAdvanceModalityType.PALM_RIGHT.name -> {
                    "palm_0"
                }
                else -> modality.lowercase(Locale.ENGLISH)
            }
        }
    }
}
