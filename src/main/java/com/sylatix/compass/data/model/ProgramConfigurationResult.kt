/*
 * Holds one program's configuration as a data class: feature flags, optional modality metadata for
 * registration, verification and bio-token steps, an optional space config and the active group
 * ids.
 */
package com.sylatix.compass.data.model

import com.sylatix.compass.data.model.service.response.ModalityMetaDataResponse
import o.ProgramSpaceConfig

data class ProgramConfigurationResult(
    var id: Int,
    var version: Int,
    val programId: String,
    val programName: String,
    val isPIIConsent: Boolean,
    val isCompassCard: Boolean,
    val isBiometricConsent: Boolean,
    val isPasscodeEnrollment: Boolean,
    val isBioToken: Boolean,
    val isDelegation: Boolean,
    val modalityRegistration: ModalityMetaDataResponse?,
    val modalityVerification: ModalityMetaDataResponse?,
    val bioTokenModalityGeneration: ModalityMetaDataResponse?,
    val bioTokenModalityVerification: ModalityMetaDataResponse?,
    val programSpaceConfig: ProgramSpaceConfig?,
    val isCpUserProfile: Boolean,
    val activeGroupIds: List<String>,
    val onSoilTransactionType: List<String>? = listOf()
)
