package com.sylatix.compass.data.model.service.response

import o.getSuccess

/**
 * Only the four strings and isSharingAllowed are non-null; the delegation flag, programSpaceAccess
 * and the application space flag may be null. Annotation strings repeat the property names and do
 * not follow a rename.
 */
data class ApplicationDetailResponse(
    @field:getSuccess(RemoteActionCompatParcelizer = "applicationIdentifier") val applicationIdentifier: String,
    @field:getSuccess(RemoteActionCompatParcelizer = "applicationName") val applicationName: String,
    @field:getSuccess(RemoteActionCompatParcelizer = "certificateFingerprint") val certificateFingerprint: String,
    @field:getSuccess(RemoteActionCompatParcelizer = "compassReliantAppGuid") val compassReliantAppGuid: String,
    @field:getSuccess(RemoteActionCompatParcelizer = "isSharingAllowed") val isSharingAllowed: Boolean,
    @field:getSuccess(RemoteActionCompatParcelizer = "isDelegationAllowed") val isDelegationAllowed: Boolean?,
    @field:getSuccess(RemoteActionCompatParcelizer = "programSpaceAccess") val programSpaceAccess: ProgramSpaceAccess?,
    @field:getSuccess(RemoteActionCompatParcelizer = "isApplicationSpaceEnabled") val isApplicationSpaceEnabled: Boolean?,
)
