/*
 * Converts biometric template data between four shapes: hash records, a BioDataModel, a map keyed
 * by modality type, and a list of per-modality configs. Each conversion fills only the face,
 * left-palm and right-palm slots and ignores any other modality. The object holds no state, so the
 * methods can be called in any order. modalityMap and toBioDataModel convert in opposite
 * directions, but the reverse trip replaces each vendor with a fixed label per modality.
 */
package o

import app.IIDAdvanceModality
import com.sylatix.compass.data.model.BioDataModel
import com.sylatix.compass.data.model.ModalityNameHash
import com.sylatix.compass.domain.models.iid.IIDAdvanceModalityType

object BioDataModelMapper {

        /** The account's biometric hashes (by modality and vendor) as the bio data of [guid]. */
        @JvmStatic
        fun map(hashes: List<ModalityNameHash>, guid: String?, bioTokenVaultId: String?): BioDataModel {
            // Only the first record for each modality is used and later duplicates are dropped;
            // records are matched by exact enum name text.
            val face = hashes.firstOrNull { it.modality == IIDAdvanceModalityType.FACE.name }
            val left = hashes.firstOrNull { it.modality == IIDAdvanceModalityType.PALM_LEFT.name }
            val right = hashes.firstOrNull { it.modality == IIDAdvanceModalityType.PALM_RIGHT.name }
            // A present record whose hash is null still gives no model for its slot, and a null
            // vendor becomes an empty string.
            return BioDataModel(
                face?.hash?.let { FaceModel(it, face.vendor ?: "") },
                left?.hash?.let { PalmData(it, false, left.vendor ?: "") },
                right?.hash?.let { PalmData(it, true, right.vendor ?: "") },
                guid, bioTokenVaultId
            )
        }

        @JvmStatic
        fun modalityMap(model: BioDataModel): HashMap<IIDAdvanceModalityType, ByteArray> {
            return HashMap<IIDAdvanceModalityType, ByteArray>().apply {
                model.faceModel?.let { this[IIDAdvanceModalityType.FACE] = it.hash }
                model.rightPalm?.let { this[IIDAdvanceModalityType.PALM_RIGHT] = it.hash!! }
                model.leftPalm?.let { this[IIDAdvanceModalityType.PALM_LEFT] = it.hash!! }
            }
        }

        @JvmStatic
        fun toBioDataModel(
            modalityMap: Map<IIDAdvanceModalityType, ByteArray>,
            timestamp: String?
        ): BioDataModel {
            return BioDataModel(
                modalityMap[IIDAdvanceModalityType.FACE]?.let { FaceModel(it, "truststamp") },
                modalityMap[IIDAdvanceModalityType.PALM_LEFT]?.let { PalmData(it, false, "redrock") },
                modalityMap[IIDAdvanceModalityType.PALM_RIGHT]?.let { PalmData(it, true, "redrock") },
                timestamp ?: ""
            )
        }

        @JvmStatic
        fun toModalityMap(bioDataModels: List<Pair<IIDAdvanceModality, ByteArray>>): Map<IIDAdvanceModalityType, ByteArray> {
            val modalityMap = mutableMapOf<IIDAdvanceModalityType, ByteArray>()
            bioDataModels.forEach { modalityMap[it.first.type] = it.second }
            return modalityMap
        }

        @JvmStatic
        fun configsToBioDataModel(
            bioDataModels: List<SamsungPerso.Config>,
            templatesPath: String?,
            deleteTemplateName: String?
        ): BioDataModel {
            var rightPalm: PalmData? = null
            var leftPalm: PalmData? = null
            var faceModel: FaceModel? = null
            bioDataModels.forEach {
                when (ModalityUtils.modalityTypeOf(it.modality)) {
                    IIDAdvanceModalityType.FACE -> faceModel =
                        FaceModel(it.template!!, ModalityUtils.modalityPairOf(it.modality).second as String)
                    IIDAdvanceModalityType.PALM_RIGHT -> rightPalm =
                        PalmData(it.template!!, true, ModalityUtils.modalityPairOf(it.modality).second as String)
                    IIDAdvanceModalityType.PALM_LEFT -> leftPalm =
                        PalmData(it.template!!, false, ModalityUtils.modalityPairOf(it.modality).second as String)
                    else -> {}
                }
            }
            return BioDataModel(faceModel, leftPalm, rightPalm, templatesPath, deleteTemplateName)
        }
}
