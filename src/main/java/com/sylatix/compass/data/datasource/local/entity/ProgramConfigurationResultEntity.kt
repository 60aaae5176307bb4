package com.sylatix.compass.data.datasource.local.entity

import o.ProgramSpaceConfig
import o.getSuccess

/**
 * Flags such as isCompassCard are held as String values rather than Boolean. Each annotated field
 * carries its key as written, which can differ from the property name (isPiiConsent vs
 * isPIIConsent, programSpace vs programSpaceConfig). activeGroupIds and onSoilTransactionType
 * carry no key. Only id and version are var; every other field is val.
 */
data class ProgramConfigurationResultEntity(
    @field:getSuccess(RemoteActionCompatParcelizer = "id") var id: String,
    @field:getSuccess(RemoteActionCompatParcelizer = "version") var version: String,
    @field:getSuccess(RemoteActionCompatParcelizer = "programId") val programId: String,
    @field:getSuccess(RemoteActionCompatParcelizer = "programName") val programName: String,
    @field:getSuccess(RemoteActionCompatParcelizer = "isPiiConsent") val isPIIConsent: String,
    @field:getSuccess(RemoteActionCompatParcelizer = "isCompassCard") val isCompassCard: String,
    @field:getSuccess(RemoteActionCompatParcelizer = "isBiometricConsent") val isBiometricConsent: String,
    @field:getSuccess(RemoteActionCompatParcelizer = "isPasscodeEnrollment") val isPasscodeEnrollment: String,
    @field:getSuccess(RemoteActionCompatParcelizer = "isBioToken") val isBioToken: String,
    @field:getSuccess(RemoteActionCompatParcelizer = "modalityRegistration") val modalityRegistration: String?,
    @field:getSuccess(RemoteActionCompatParcelizer = "modalityVerification") val modalityVerification: String?,
    @field:getSuccess(RemoteActionCompatParcelizer = "bioTokenModalityGeneration") val bioTokenModalityGeneration: String?,
    @field:getSuccess(RemoteActionCompatParcelizer = "bioTokenModalityVerification") val bioTokenModalityVerification: String?,
    @field:getSuccess(RemoteActionCompatParcelizer = "isDelegation") val isDelegation: String,
    @field:getSuccess(RemoteActionCompatParcelizer = "isCpUserProfile") val isCpUserProfile: String,
    val activeGroupIds: List<String>?,
    @field:getSuccess(RemoteActionCompatParcelizer = "programSpace") val programSpaceConfig:
    ProgramSpaceConfig?,
    val onSoilTransactionType: List<String>?,
)
