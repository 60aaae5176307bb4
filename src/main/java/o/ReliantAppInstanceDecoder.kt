/*
 * Turns a fetched reliant app instance into the model the kernel hands on, copying each program's
 * configuration field by field into domain types. The keys, GUID and device id come from the
 * caller and pass through unchanged. The response body supplies only the instance id and the
 * programs.
 */
package o

import com.sylatix.compass.data.model.service.response.ModalityMetaDataResponse
import com.sylatix.compass.data.model.service.response.ReliantAppInstanceResponseBody
import com.sylatix.compass.domain.models.program.ProgramSpacePermissionModel
import core.ProgramInfoModel
import model.ProgramConfigurationModel
import java.security.PublicKey

/**
 * The fetched reliant app instance as the kernel hands it to the reliant app: its instance id, the
 * kernel's JWT key, the device's ComPass GUID, the programs in their domain form, the reliant
 * app's SVA data-integrity key and the device id for the point of interaction.
 */
object ReliantAppInstanceDecoder {
    /**
     * Builds one ProgramInfoModel per entry of programResponses, in the same order, so an empty
     * list gives an instance with no programs. Every constructor here takes its arguments by
     * position, so a reordered parameter list would shift same-typed values, such as the boolean
     * flags, without a compile error.
     */
    fun decode(
        data: ReliantAppInstanceResponseBody,
        jwtIntegrityKey: PublicKey,
        maCompassGuid: String,
        svaIntegrityKey: PublicKey?,
        poiDeviceId: String?,
    ) = InstanceIdResponseModel(
        data.reliantAppInstanceId,
        jwtIntegrityKey,
        maCompassGuid,
        data.programResponses.map { program ->
            val results = program.configurationResults
            val body = results.configurationJson
            // The configuration fields come from configurationJson. The program's own id, name,
            // owner, sponsor, space id and schema version come from the outer program response.
            ProgramInfoModel(
                ProgramConfigurationModel(
                    results.id,
                    results.version,
                    body.applicationDetails.map {
                        // Program-space access is matched by enum constant name. A null access
                        // stays null, and a name that ProgramSpacePermissionModel lacks makes
                        // valueOf throw IllegalArgumentException.
                        ApplicationConfigDetailModel(
                            it.applicationIdentifier, it.applicationName, it.certificateFingerprint,
                            it.compassReliantAppGuid, it.isSharingAllowed, it.isDelegationAllowed,
                            it.programSpaceAccess?.let { access -> ProgramSpacePermissionModel.valueOf(access.name) },
                            it.isApplicationSpaceEnabled,
                        )
                    },
                    body.isBiometricConsent, body.isCompassCard, body.isPasscodeEnrollment, body.isPiiConsent,
                    body.isBioToken, body.isDelegation,
                    body.modalityRegistration?.let(::toModel), body.modalityVerification?.let(::toModel),
                    body.bioTokenModalityGeneration?.let(::toModel), body.bioTokenModalityVerification?.let(::toModel),
                    body.programId, body.programName, body.isCpUserProfile, body.activeGroupIds,
                    body.programSpace, body.onSoilTransactionType,
                ),
                program.programId, program.programName, program.programOwner, program.programSponsor,
                program.programSpaceId, program.schemaActiveVersion,
            )
        },
        svaIntegrityKey,
        poiDeviceId,
    )

    /**
     * Copies the order and vendor values of face, fingerprint and both palms into
     * FirstPartyScopes. Each of the four modality blocks above is converted only when present and
     * is otherwise passed as null.
     */
    private fun toModel(it: ModalityMetaDataResponse) = FirstPartyScopes(
        it.faceOrder, it.faceVendor, it.fingerprintOrder, it.fingerprintVendor,
        it.leftPalmOrder, it.rightPalmOrder, it.leftPalmVendor, it.rightPalmVendor,
    )
}
