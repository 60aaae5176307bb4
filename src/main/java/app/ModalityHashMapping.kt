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

/** The key part of a modality type's name, as IIDAdvanceModality's key and ModalityUtils read it. */
fun toModalityKey(name: String): String = name.lowercase(java.util.Locale.ENGLISH)
