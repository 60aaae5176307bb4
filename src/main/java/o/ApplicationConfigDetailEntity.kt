package o

import com.sylatix.compass.data.model.service.response.ProgramSpaceAccess

/**
 * Holds an application's stored config; id stays null until one is assigned, as the secondary
 * constructor shows.
 */
data class ApplicationConfigDetailEntity(
    var id: Long?,
    var appId: String,
    var appCertificateFingerprint: String,
    val applicationName: String,
    val appGuid: String,
    val programId: String,
    val isSharingAllowed: Boolean,
    val isDelegationAllowed: Boolean?,
    val programSpaceAccess: ProgramSpaceAccess?,
    val isApplicationSpaceEnabled: Boolean?
) {
    /**
     * Builds an entity without an id, which is left null; isAppSpaceEnabled fills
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
