package o

import com.sylatix.compass.domain.models.iid.IIDAdvanceModalityType

/** Maps the modality names the kernel stores to its modality types. */
object ModalityMapper {
    /** The modality type of a stored bio data row, whose modality column holds the type's name. */
    fun read(modality: String): IIDAdvanceModalityType = IIDAdvanceModalityType.valueOf(modality)
}
