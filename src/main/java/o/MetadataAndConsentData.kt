/*
 * Bundles an account metadata entity with an optional biometric consent entity and an optional
 * role.
 */
package o

import com.sylatix.compass.data.datasource.local.entity.CPAccountMetaDataEntity
import com.sylatix.compass.data.datasource.local.entity.ConsentEntity

data class MetadataAndConsentData(
    var cpAccountMetaDataEntity: CPAccountMetaDataEntity, var biometricConsent: ConsentEntity?, var role: String?
)
