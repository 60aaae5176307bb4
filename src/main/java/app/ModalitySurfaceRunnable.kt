/*
 * Wraps a DeferrableSurface in a Runnable that calls its valueOf when run. It also holds static
 * helpers that translate between the Modality, IIDModalityType and IIDAdvanceModalityType enums
 * and that build hash maps keyed by the advance type. The helpers keep no state and can be called
 * in any order.
 */
package app

import androidx.camera.core.impl.DeferrableSurface
import com.sylatix.compass.data.datasource.local.entity.LocalBioDataEntity
import com.sylatix.compass.domain.models.iid.IIDAdvanceModalityType
import com.sylatix.compass.domain.models.iid.IIDModalityType
import com.sylatix.compass.model.biometrictoken.Modality

class ModalitySurfaceRunnable(handle: DeferrableSurface) : Runnable {

    @JvmField
    val handle: DeferrableSurface = handle

    override fun run() {
        handle.valueOf()
    }

    companion object {

        @JvmStatic
        fun hashesByModality(entities: List<LocalBioDataEntity>): Map<IIDAdvanceModalityType, ByteArray> {
            // Matching is by exact enum constant name, so any modality string other than FACE,
            // PALM_LEFT and PALM_RIGHT is dropped. A repeated modality overwrites the earlier hash
            // but keeps its first insertion slot: for example, PALM_LEFT, FACE, PALM_LEFT gives
            // the keys PALM_LEFT then FACE, with PALM_LEFT holding the third entity's hash.
            val result = LinkedHashMap<IIDAdvanceModalityType, ByteArray>()
            for (entity in entities) {
                val modality = entity.modality
                when {
                    modality == IIDAdvanceModalityType.FACE.name ->
                        result[IIDAdvanceModalityType.FACE] = entity.hash
                    modality == IIDAdvanceModalityType.PALM_LEFT.name ->
                        result[IIDAdvanceModalityType.PALM_LEFT] = entity.hash
                    modality == IIDAdvanceModalityType.PALM_RIGHT.name ->
                        result[IIDAdvanceModalityType.PALM_RIGHT] = entity.hash
                }
            }
            return result
        }

        /**
         * Pairs every rolled-over modality, by its 1-based position, with the matching entries of
         * [fromState]. Returns null when a rolled-over modality has no match.
         */
        @JvmStatic
        fun pairModalities(
            fromState: ArrayList<Pair<Int, IIDModalityType>>,
            rolledOverModalities: List<Modality>?,
            inRolledOverState: Boolean
        ): ArrayList<Pair<Int, IIDModalityType>>? {
            // Returns the caller's own list, not a copy, when there is nothing to pair.
            if (rolledOverModalities == null || rolledOverModalities.isEmpty()) return fromState
            var foundAll = true
            val matches = ArrayList<Pair<Int, IIDModalityType>>()
            // Each fromState entry whose constant name equals the modality's name adds a pair at
            // position i + 1, and the stored Int is dropped. For example, rolled [LEFT_PALM, FACE]
            // with fromState [(5, FACE), (2, LEFT_PALM)] yields [(1, LEFT_PALM), (2, FACE)].
            rolledOverModalities.forEachIndexed { i, left ->
                val uiPos = i + 1
                var contains = false
                for (f in fromState) {
                    if (left.name == f.second.name) {
                        matches.add(Pair(uiPos, f.second))
                        contains = true
                    }
                }
                // A single miss makes the whole result null, though the loop still runs to the
                // end.
                if (!contains) foundAll = false
            }
            return if (foundAll) matches else null
        }

        @JvmStatic
        fun toAdvanceType(biometricType: Modality): IIDAdvanceModalityType {
            // Constant names differ between these enums, so the mapping is spelled out, and this
            // exhaustive when stops compiling if a Modality constant is added.
            return when (biometricType) {
                Modality.FACE -> IIDAdvanceModalityType.FACE
                Modality.LEFT_PALM -> IIDAdvanceModalityType.PALM_LEFT
                Modality.RIGHT_PALM -> IIDAdvanceModalityType.PALM_RIGHT
            }
        }

        @JvmStatic
        fun toAdvanceModalityType(modalityType: IIDModalityType): IIDAdvanceModalityType {
            return when (modalityType) {
                IIDModalityType.FACE -> IIDAdvanceModalityType.FACE
                IIDModalityType.LEFT_PALM -> IIDAdvanceModalityType.PALM_LEFT
                IIDModalityType.RIGHT_PALM -> IIDAdvanceModalityType.PALM_RIGHT
            }
        }

        @JvmStatic
        fun toModalityType(advanceModalityType: IIDAdvanceModalityType): IIDModalityType {
            // Inverse of toAdvanceModalityType.
            return when (advanceModalityType) {
                IIDAdvanceModalityType.FACE -> IIDModalityType.FACE
                IIDAdvanceModalityType.PALM_LEFT -> IIDModalityType.LEFT_PALM
                IIDAdvanceModalityType.PALM_RIGHT -> IIDModalityType.RIGHT_PALM
            }
        }

        @JvmStatic
        fun hashesByType(biometrics: List<Pair<ModalitySample, ByteArray>>): Map<IIDAdvanceModalityType, ByteArray> {
            val result = LinkedHashMap<IIDAdvanceModalityType, ByteArray>()
            // Keys come from the sample's typed modalityType, and a later pair of the same type
            // replaces the earlier hash.
            for (t in biometrics) {
                when (t.first.modalityType) {
                    IIDAdvanceModalityType.FACE -> result[IIDAdvanceModalityType.FACE] = t.second
                    IIDAdvanceModalityType.PALM_LEFT -> result[IIDAdvanceModalityType.PALM_LEFT] = t.second
                    IIDAdvanceModalityType.PALM_RIGHT -> result[IIDAdvanceModalityType.PALM_RIGHT] = t.second
                }
            }
            return result
        }
    }
}
