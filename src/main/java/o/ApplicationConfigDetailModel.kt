/*
 * Holds one application's configuration as an immutable value.
 */
package o

import com.sylatix.compass.domain.models.program.ProgramSpacePermissionModel

/**
 * The three nullable fields may be absent; ApplicationSpaceValidator treats a null
 * isApplicationSpaceEnabled as not enabled.
 */
data class ApplicationConfigDetailModel(
    val applicationIdentifier: String,
    val applicationName: String,
    val certificateFingerprint: String,
    val compassReliantAppGuid: String,
    val isSharingAllowed: Boolean,
    val isDelegationAllowed: Boolean?,
    val programSpacePermission: ProgramSpacePermissionModel?,
    val isApplicationSpaceEnabled: Boolean?
)
