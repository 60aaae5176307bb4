package com.sylatix.compass.data.model.service.response

import com.google.gson.annotations.SerializedName
import o.ProgramSpace

/**
 * Each property is bound to its JSON key by SerializedName; onSoilTransactionType reads the
 * "onSoilRestrictedTransactions" key. It is the only var, so it can change after parsing, which
 * also changes equals and hashCode. The four modality metadata fields and programSpace are
 * nullable.
 */
data class ConfigurationJson(
    @field:SerializedName("applicationDetails")
    val applicationDetails: List<ApplicationDetailResponse>,
    @field:SerializedName("isBiometricConsent")
    val isBiometricConsent: Boolean,
    @field:SerializedName("isCompassCard")
    val isCompassCard: Boolean,
    @field:SerializedName("isPasscodeEnrollment")
    val isPasscodeEnrollment: Boolean,
    @field:SerializedName("isPiiConsent")
    val isPiiConsent: Boolean,
    @field:SerializedName("isBioToken")
    val isBioToken: Boolean,
    @field:SerializedName("isDelegation")
    val isDelegation: Boolean,
    @field:SerializedName("modalityRegistration")
    val modalityRegistration: ModalityMetaDataResponse?,
    @field:SerializedName("modalityVerification")
    val modalityVerification: ModalityMetaDataResponse?,
    @field:SerializedName("bioTokenModalityGeneration")
    val bioTokenModalityGeneration: ModalityMetaDataResponse?,
    @field:SerializedName("bioTokenModalityVerification")
    val bioTokenModalityVerification: ModalityMetaDataResponse?,
    @field:SerializedName("programId")
    val programId: String,
    @field:SerializedName("programName")
    val programName: String,
    @field:SerializedName("isCpUserProfile")
    val isCpUserProfile: Boolean,
    @field:SerializedName("activeGroupIds")
    val activeGroupIds: List<String>,
    @field:SerializedName("programSpace")
    val programSpace: ProgramSpace?,
    @field:SerializedName("onSoilRestrictedTransactions")
    var onSoilTransactionType: List<String>?,
)
