/*
 * Flattens a BioDataModel's face, left palm and right palm entries into modality name hashes, then
 * maps such a list into request configs field by field. Output order is always face, left palm,
 * right palm. Absent modalities are skipped, so a model with none of the three yields an empty
 * list.
 */
package o

import com.sylatix.compass.data.model.BioDataModel
import com.sylatix.compass.data.model.ModalityNameHash
import com.sylatix.compass.domain.models.iid.IIDAdvanceModalityType
import o.ModalityNameHashRequest as Config

object ModalityHashes {

    @JvmStatic
    fun toModalityNameHashes(input: BioDataModel): ArrayList<ModalityNameHash> {
        val list = ArrayList<ModalityNameHash>()
        // The null check only decides whether an entry is added. Vendor and hash are still read
        // through safe calls and may themselves be null.
        if (input.faceModel != null) {
            val modalityNameHash = ModalityNameHash(
                modality = IIDAdvanceModalityType.FACE.name,
                vendor = input.faceModel?.vendor,
                hash = input.faceModel?.hash
            )
            list.add(modalityNameHash)
        }
        if (input.leftPalm != null) {
            val modalityNameHash = ModalityNameHash(
                modality = IIDAdvanceModalityType.PALM_LEFT.name,
                vendor = input.leftPalm?.vendor,
                hash = input.leftPalm?.hash
            )
            list.add(modalityNameHash)
        }
        if (input.rightPalm != null) {
            val modalityNameHash = ModalityNameHash(
                modality = IIDAdvanceModalityType.PALM_RIGHT.name,
                vendor = input.rightPalm?.vendor,
                hash = input.rightPalm?.hash
            )
            list.add(modalityNameHash)
        }
        return list
    }

    // Converts each modality hash to a [Config]
    @JvmStatic
    fun List<ModalityNameHash>.toConfigs(): List<Config> {
        val configs = mutableListOf<Config>()
        // Input order is kept, and an empty list gives an empty result.
        for (modality in this) {
            val config = Config(
                modality = modality.modality,
                vendor = modality.vendor,
                hash = modality.hash
            )
            configs.add(config)
        }
        return configs
    }
}
