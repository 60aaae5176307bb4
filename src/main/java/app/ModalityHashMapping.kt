package app

import com.dramevik.compass.sdk.type.HashType
import com.sylatix.compass.domain.models.iid.IIDAdvanceModalityType

/** The card SDK's hash type of a modality. */
fun IIDAdvanceModalityType.toHashType(): Int = when (this) {
    IIDAdvanceModalityType.FACE -> HashType.FACE
    IIDAdvanceModalityType.PALM_LEFT -> HashType.LEFT_PALM
    IIDAdvanceModalityType.PALM_RIGHT -> HashType.RIGHT_PALM
}

/** The card's hash slot of a modality: one slot each, in enum order. */
fun IIDAdvanceModalityType.toHashIndex(): Int = ordinal

/** The key of a modality type's name ("face", "palm_0", "palm_1"): ModalityNameHash's modality name. */
fun toModalityKey(name: String): String = com.sylatix.compass.data.model.ModalityNameHash.modalityNameOf(name)
