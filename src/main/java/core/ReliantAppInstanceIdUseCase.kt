/*
 * Requests a reliant-app instance id: it checks device state, then validates the request's guid,
 * app id and public key, and only when both pass does it call the repository. On success it maps
 * each returned program's configuration model into ProgramResponse objects, saves that list
 * through programConfigurationsRepo and returns the repository's own data in a new Success. A
 * repository Error is passed back untouched. Validation failures are logged and returned early as
 * ApiResult errors, so neither the repository nor the save is reached for them.
 */
package core

import com.sylatix.compass.data.model.service.response.ApplicationDetailResponse
import com.sylatix.compass.data.model.service.response.ConfigurationJson
import com.sylatix.compass.data.model.service.response.ConfigurationResults
import com.sylatix.compass.data.model.service.response.ProgramResponse
import o.ApiResult
import o.InstanceIdRequestModel as ReliantAppInstanceIdRequest
import o.InstanceIdResponseModel as ProgramListResponse
import o.RequestValidator
import o.ProgramSpace

class ReliantAppInstanceIdUseCase(
    private val instanceIdRepository: InstanceIdRepository,
    private val programConfigurationsRepo: ProgramConfigurationsDataSource,
    private val deviceStateValidator: DeviceStateValidator
) {
    /**
     * Suspends on the repository call and can end in one of four ways: an Error from device
     * validation, an Error from request validation, the repository's Error unchanged, or a Success
     * wrapping the fetched response once its programs are saved.
     */
    suspend fun execute(request: ReliantAppInstanceIdRequest): ApiResult<ProgramListResponse> {
        // Device State Validation
        val deviceValidation = deviceStateValidator.validate()
        // Any non-zero errorCode stops execution before request validation, and the result is cast
        // to ValidationError for the Error wrapper.
        if (deviceValidation.errorCode != 0) {
            AppLogger.e(TAG, "device state validation failed")
            return ApiResult.Error(deviceValidation as ValidationError)
        }
        // Request Validation
        val validator = RequestValidator()
        // Each rule wraps one request field with code 201 and a readable label; all three are
        // registered before validate runs them.
        validator.rules.add(DoubleCheckerUseCase(request.raGuid, 201, "Reliant app guid"))
        validator.rules.add(DoubleCheckerUseCase(request.appId, 201, "Reliant app id"))
        validator.rules.add(DoubleCheckerUseCase(request.encodedPublicKey, 201, "Client public key"))
        val result = validator.validate()

        // Uses the same non-zero convention as the device check; toErrorResult builds both the
        // logged text and the returned failure.
        if (result.errorCode != 0) {
            AppLogger.w(TAG, "Request validation failed with ${(result as ValidationError).toErrorResult()}")
            return result.toErrorResult()
        }

        // The when covers both ApiResult cases, so its value becomes the function's result.
        return instanceIdRepository.fetchReliantAppInstanceId(request).let { response ->
            when (response) {
                is ApiResult.Success -> {
                    val resp = response.data
                    // Produces one ProgramResponse per program, in the same order; an empty
                    // programResponses list gives an empty list, which is still saved.
                    val repo = resp.programResponses.map { program ->
                        val body = program.programConfigurationModel
                        ProgramResponse(
                            configurationResults = ConfigurationResults(
                                configurationJson = ConfigurationJson(
                                    body.applicationDetailModels.map {

                                        // Maps the domain permission enum one to one onto the
                                        // response enum; a null permission stays null instead of
                                        // defaulting to NONE.
                                        val programSpaceAccess =
                                            when (it.programSpacePermission) {
                                                com.sylatix.compass.domain.models.program.ProgramSpacePermissionModel.WRITE -> {
                                                    com.sylatix.compass.data.model.service.response.ProgramSpaceAccess.WRITE
                                                }

                                                com.sylatix.compass.domain.models.program.ProgramSpacePermissionModel.READ -> {
                                                    com.sylatix.compass.data.model.service.response.ProgramSpaceAccess.READ
                                                }

                                                com.sylatix.compass.domain.models.program.ProgramSpacePermissionModel.NONE -> {
                                                    com.sylatix.compass.data.model.service.response.ProgramSpaceAccess.NONE
                                                }

                                                null -> null

                                            }

                                        // Copies each application detail field as is; only the
                                        // permission goes through the mapping above.
                                        ApplicationDetailResponse(
                                            applicationIdentifier = it.applicationIdentifier,
                                            applicationName = it.applicationName,
                                            certificateFingerprint = it.certificateFingerprint,
                                            compassReliantAppGuid = it.compassReliantAppGuid,
                                            isSharingAllowed = it.isSharingAllowed,
                                            isDelegationAllowed = it.isDelegationAllowed,
                                            programSpaceAccess = programSpaceAccess,
                                            isApplicationSpaceEnabled = it.isApplicationSpaceEnabled

                                        )
                                    },
                                    body.isBiometricConsent,
                                    body.isCompassCard,
                                    body.isPasscodeEnrollment,
                                    body.isPiiConsent,
                                    body.isBioToken,
                                    body.isDelegation,
                                    body.modalityRegistration?.let {
                                        // Each modality block is converted by
                                        // ModalityMetaDataMapper only when present; an absent one
                                        // stays null in the configuration.
                                        ModalityMetaDataMapper.toResponse(it)
                                    },
                                    body.modalityVerification?.let {
                                        ModalityMetaDataMapper.toResponse(it)
                                    },
                                    body.bioTokenModalityGeneration?.let {
                                        ModalityMetaDataMapper.toResponse(it)
                                    },
                                    body.bioTokenModalityVerification?.let {
                                        ModalityMetaDataMapper.toResponse(it)
                                    },
                                    body.programId,
                                    body.programName,
                                    body.isCpUserProfile,
                                    body.activeGroupIds,
                                    body.programSpace?.let { pushPrvStatus ->
                                        ProgramSpace(
                                            isEnabled = pushPrvStatus.isEnabled,
                                            dataSchemaEnabled = pushPrvStatus.dataSchemaEnabled
                                        )
                                    },
                                    body.onSoilTransactionType
                                ),
                                id = body.id,
                                version = body.version
                            ),
                            programId = program.programId,
                            programName = program.programName,
                            programOwner = program.programOwner,
                            programSponsor = program.programSponsor,
                            schemaActiveVersion = program.schemaActiveVersion,
                            programSpaceId = program.programSpaceId
                        )
                    }
                    // The mapped list is persisted before returning; if save throws, the exception
                    // propagates and no Success is returned.
                    programConfigurationsRepo.save(repo)
                    // Wraps the original response.data, not the mapped list, which serves only for
                    // storage.
                    ApiResult.Success(response.data)
                }

                is ApiResult.Error -> response
            }

        }

    }

    companion object {
        /**
         * Log tag shared by the device and request validation messages.
         */
        private const val TAG = "ReliantAppInstanceIdUseCase"
    }
}
