package o

import com.sylatix.compass.data.model.BioDataModel
import com.sylatix.compass.domain.models.iid.IIDAdvanceModalityType

/** The modality names of captured bio data, as the biometric use cases log them. */
object BioDataMapper {
    /** The modality types (IIDAdvanceModalityType names, as a CP account's extra auth methods hold them) of the modalities the model holds, face first. */
    @JvmStatic
    fun toTypeNames(bioDataModel: BioDataModel): List<String> = listOfNotNull(
        bioDataModel.faceModel?.let { IIDAdvanceModalityType.FACE.name },
        bioDataModel.leftPalm?.let { IIDAdvanceModalityType.PALM_LEFT.name },
        bioDataModel.rightPalm?.let { IIDAdvanceModalityType.PALM_RIGHT.name }
    )
}
