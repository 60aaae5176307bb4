package o

import com.sylatix.compass.domain.models.iid.IIDAdvanceModalityType

/** A modality resolved to the advance type its bio data rows are stored under, with the SDK's modality name. */
class ResolvedModality(val type: IIDAdvanceModalityType, val name: String)
