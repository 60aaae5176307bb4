package o

import com.sylatix.compass.domain.models.iid.IIDAdvanceModalityType
import com.sylatix.compass.domain.models.iid.IIDModalityType
import com.sylatix.compass.model.biometrictoken.Modality

/** Maps the modality names the kernel stores to its modality types. */
object ModalityMapper {
    /** The modality type of a stored bio data row, whose modality column holds the type's name. */
    fun read(modality: String): IIDAdvanceModalityType = IIDAdvanceModalityType.valueOf(modality)

    /**
     * The program's (order, modality) entries whose modality the reliant app requested, in the
     * program's order (Modality and IIDModalityType name a modality alike). With no request list
     * the program's own list when [allWhenNoneRequested], else null.
     */
    fun filterModalities(
        programModalities: ArrayList<Pair<Int, IIDModalityType>>,
        requested: List<Modality>?,
        allWhenNoneRequested: Boolean
    ): ArrayList<Pair<Int, IIDModalityType>>? {
        if (requested == null) return if (allWhenNoneRequested) programModalities else null
        return programModalities.filterTo(ArrayList()) { entry -> requested.any { it.name == entry.second.name } }
    }

    /**
     * A forced request ([forced], the request's forcedModalityFlag) may name only modalities the
     * program registers: any other gives 1200. An unforced request passes; the capture then takes
     * what the program and the request share.
     */
    fun validateModalities(
        programModalities: ArrayList<Pair<Int, IIDModalityType>>,
        requested: List<Modality>?,
        forced: Boolean
    ): ValidationResult {
        if (forced && requested != null &&
            requested.any { modality -> programModalities.none { it.second.name == modality.name } }
        ) {
            return ValidationResult(1200, "RA can only use modalities specified by the program")
        }
        return ValidationResult()
    }

    fun toIIDModalityType(modality: Modality): IIDModalityType = IIDModalityType.valueOf(modality.name)

    /** The stored (advanced) modality type of a capture modality. */
    fun toModality(type: IIDModalityType): IIDAdvanceModalityType = when (type) {
        IIDModalityType.FACE -> IIDAdvanceModalityType.FACE
        IIDModalityType.LEFT_PALM -> IIDAdvanceModalityType.PALM_LEFT
        IIDModalityType.RIGHT_PALM -> IIDAdvanceModalityType.PALM_RIGHT
    }
}
