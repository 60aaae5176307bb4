package o

import app.toModalityKey
import com.sylatix.compass.domain.models.iid.IIDAdvanceModalityType

/** Reads the modality keys that app.IIDAdvanceModality writes: the type's key, then "_" and the vendor. */
object ModalityUtils {
    /** The key's modality type, or null when the key names none. */
    @JvmStatic
    fun modalityTypeOf(modality: String): IIDAdvanceModalityType? =
        IIDAdvanceModalityType.values().lastOrNull {
            modality == toModalityKey(it.name) || modality.startsWith(toModalityKey(it.name) + "_")
        }

    /** The key's type and vendor; a key without a vendor gives an empty vendor. */
    @JvmStatic
    fun modalityPairOf(modality: String): Pair<IIDAdvanceModalityType?, String> {
        val type = modalityTypeOf(modality)
        return Pair(type, if (type == null) "" else modality.removePrefix(toModalityKey(type.name)).removePrefix("_"))
    }
}
