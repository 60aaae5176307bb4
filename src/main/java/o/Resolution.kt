package o

import com.sylatix.compass.domain.models.iid.IIDAdvanceModalityType

/** Which index a set of ids is invalidated in: the modality and the vendor of the search index. */
data class Resolution(val modalityType: IIDAdvanceModalityType, val vendor: String)
