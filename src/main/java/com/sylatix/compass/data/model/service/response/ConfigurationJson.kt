package com.sylatix.compass.data.model.service.response

import o.JsonName
import o.ProgramSpace

/**
 * Each property is bound to its JSON key by JsonName; onSoilTransactionType reads the
 * "onSoilRestrictedTransactions" key. It is the only var, so it can change after parsing, which
 * also changes equals and hashCode. The four modality metadata fields and programSpace are
 * nullable.
 */
data class ConfigurationJson(
    @field:JsonName("applicationDetails")
    val applicationDetails: List<ApplicationDetailResponse>,
    @field:JsonName("isBiometricConsent")
    val isBiometricConsent: Boolean,
    @field:JsonName("isCompassCard")
    val isCompassCard: Boolean,
    @field:JsonName("isPasscodeEnrollment")
    val isPasscodeEnrollment: Boolean,
    @field:JsonName("isPiiConsent")
    val isPiiConsent: Boolean,
    @field:JsonName("isBioToken")
    val isBioToken: Boolean,
    @field:JsonName("isDelegation")
    val isDelegation: Boolean,
    @field:JsonName("modalityRegistration")
    val modalityRegistration: ModalityMetaDataResponse?,
    @field:JsonName("modalityVerification")
    val modalityVerification: ModalityMetaDataResponse?,
    @field:JsonName("bioTokenModalityGeneration")
    val bioTokenModalityGeneration: ModalityMetaDataResponse?,
    @field:JsonName("bioTokenModalityVerification")
    val bioTokenModalityVerification: ModalityMetaDataResponse?,
    @field:JsonName("programId")
    val programId: String,
    @field:JsonName("programName")
    val programName: String,
    @field:JsonName("isCpUserProfile")
    val isCpUserProfile: Boolean,
    @field:JsonName("activeGroupIds")
    val activeGroupIds: List<String>,
    @field:JsonName("programSpace")
    val programSpace: ProgramSpace?,
    @field:JsonName("onSoilRestrictedTransactions")
    var onSoilTransactionType: List<String>?,
)
