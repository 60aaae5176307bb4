/*
 * Holds one application's configuration record: identity, certificate fingerprint, program link,
 * and sharing, delegation and space-access settings. The delegation flag, space-access value and
 * space flag may be null, while id, appId and the fingerprint stay mutable.
 */
package o

import com.sylatix.compass.data.model.service.response.ProgramSpaceAccess

data class ApplicationConfigDetailEntity(
    @JvmField var id: Long?,
    @JvmField var appId: String,
    @JvmField var appCertificateFingerprint: String,
    @JvmField val applicationName: String,
    @JvmField val appGuid: String,
    @JvmField val programId: String,
    @JvmField val isSharingAllowed: Boolean,
    @JvmField val isDelegationAllowed: Boolean?,
    @JvmField val programSpaceAccess: ProgramSpaceAccess?,
    @JvmField val isApplicationSpaceEnabled: Boolean?
) {
    /**
     * Builds a record with no id yet, so id is null; its isAppSpaceEnabled argument fills
     * isApplicationSpaceEnabled.
     */
    constructor(
        appId: String, appCertificateFingerprint: String,
        applicationName: String, appGuid: String,
        programId: String, isSharingAllowed: Boolean,
        isDelegationAllowed: Boolean?,
        programSpaceAccess: ProgramSpaceAccess?,
        isAppSpaceEnabled: Boolean?
    ) : this(
        null, appId, appCertificateFingerprint, applicationName,
        appGuid, programId, isSharingAllowed, isDelegationAllowed,
        programSpaceAccess, isAppSpaceEnabled
    )
}
