/*
 * Holds one program configuration record that Gson reads from or writes to JSON, binding each
 * annotated property's backing field to the key named in its SerializedName. The feature switches
 * are strings rather than booleans, so callers must compare the text themselves.
 */
package com.sylatix.compass.data.datasource.local.entity

import com.google.gson.annotations.SerializedName
import o.ProgramSpaceConfig

/**
 * The property isPIIConsent is bound to the key isPiiConsent, which differs in case.
 * activeGroupIds and onSoilTransactionType have no annotation, so Gson uses their field names as
 * keys. Only id and version can be reassigned.
 */
data class ProgramConfigurationResultEntity(
    @field:SerializedName("id") var id: String,
    @field:SerializedName("version") var version: String,
    @field:SerializedName("programId") val programId: String,
    @field:SerializedName("programName") val programName: String,
    @field:SerializedName("isPiiConsent") val isPIIConsent: String,
    @field:SerializedName("isCompassCard") val isCompassCard: String,
    @field:SerializedName("isBiometricConsent") val isBiometricConsent: String,
    @field:SerializedName("isPasscodeEnrollment") val isPasscodeEnrollment: String,
    @field:SerializedName("isBioToken") val isBioToken: String,
    @field:SerializedName("modalityRegistration") val modalityRegistration: String?,
    @field:SerializedName("modalityVerification") val modalityVerification: String?,
    @field:SerializedName("bioTokenModalityGeneration") val bioTokenModalityGeneration: String?,
    @field:SerializedName("bioTokenModalityVerification") val bioTokenModalityVerification: String?,
    @field:SerializedName("isDelegation") val isDelegation: String,
    @field:SerializedName("isCpUserProfile") val isCpUserProfile: String,
    val activeGroupIds: List<String>?,
    @field:SerializedName("programSpace") val programSpaceConfig:
    ProgramSpaceConfig?,
    val onSoilTransactionType: List<String>?,
)
