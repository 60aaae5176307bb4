package o

import app.IIDAdvanceModality
import com.sylatix.compass.data.model.BioDataModel
import com.sylatix.compass.domain.models.iid.IIDAdvanceModalityType

/** The modality names of captured bio data, as the biometric use cases log them. */
object BioDataMapper {
    /** The keys ("face_<vendor>", "palm_1_<vendor>", "palm_0_<vendor>") of the modalities the model holds, face first. */
    @JvmStatic
    fun toStringList(bioDataModel: BioDataModel): List<String> = listOfNotNull(
        bioDataModel.faceModel?.let { IIDAdvanceModality(IIDAdvanceModalityType.FACE, it.vendor).key },
        bioDataModel.leftPalm?.let { IIDAdvanceModality(IIDAdvanceModalityType.PALM_LEFT, it.vendor.orEmpty()).key },
        bioDataModel.rightPalm?.let { IIDAdvanceModality(IIDAdvanceModalityType.PALM_RIGHT, it.vendor.orEmpty()).key }
    )

    /** The modality types (IIDAdvanceModalityType names, as a CP account's extra auth methods hold them) of the modalities the model holds, face first. */
    @JvmStatic
    fun toTypeNames(bioDataModel: BioDataModel): List<String> = listOfNotNull(
        bioDataModel.faceModel?.let { IIDAdvanceModalityType.FACE.name },
        bioDataModel.leftPalm?.let { IIDAdvanceModalityType.PALM_LEFT.name },
        bioDataModel.rightPalm?.let { IIDAdvanceModalityType.PALM_RIGHT.name }
    )
}
