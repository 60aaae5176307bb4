package o

import com.sylatix.compass.data.datasource.local.entity.CPAccountMetaDataEntity
import com.sylatix.compass.data.datasource.local.entity.ConsentEntity

/**
 * A CP account's program metadata row with the consent recorded for it and the role held under
 * its rId, as the metadata DAO class reads them together.
 */
data class CPAccountMetadataConsentsData(
    val metadata: CPAccountMetaDataEntity,
    val consent: ConsentEntity?,
    val pii: String?,
)
