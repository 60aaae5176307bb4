/*
 * Describes one application as Gson parses it from JSON keys named like its properties.
 */
package com.sylatix.compass.data.model.service.response

import com.google.gson.annotations.SerializedName


/**
 * Only the last three properties are nullable, so a missing key leaves them null. isSharingAllowed
 * is a non-null Boolean, so Gson leaves it false when the key is absent.
 */
data class ApplicationDetailResponse(
    @field:SerializedName("applicationIdentifier") val applicationIdentifier: String,
    @field:SerializedName("applicationName") val applicationName: String,
    @field:SerializedName("certificateFingerprint") val certificateFingerprint: String,
    @field:SerializedName("compassReliantAppGuid") val compassReliantAppGuid: String,
    @field:SerializedName("isSharingAllowed") val isSharingAllowed: Boolean,
    @field:SerializedName("isDelegationAllowed") val isDelegationAllowed: Boolean?,
    @field:SerializedName("programSpaceAccess") val programSpaceAccess: ProgramSpaceAccess?,
    @field:SerializedName("isApplicationSpaceEnabled") val isApplicationSpaceEnabled: Boolean?,
)
