/*
 * Verifies a card holder biometrically: it checks the program, the request, the allowed modalities
 * and the card profile, then reads face and palm hashes from the card and wraps them with the
 * request in a verification request. verify is the entry point. It runs validate, which on success
 * stores the card profile in cardProfileEntity. The auth-method check, readCardHashes and
 * buildVerificationRequest then read that field, so they depend on validate having passed first.
 * Each failure comes back as a Result built from a ValidationResult, or as the repository's own
 * failure.
 */
package o

import o.ApiResult as Result
import com.sylatix.compass.data.model.ProgramConfigurationResult
import com.sylatix.compass.domain.models.iid.IIDAdvanceModalityType
import com.sylatix.compass.domain.models.iid.IIDModalityType
import com.sylatix.compass.kernel.core.biometrics.model.CaptureBiometricVerificationRequest
import com.sylatix.compass.model.biometric.CaptureBiometricRequest
import com.sylatix.compass.model.biometrictoken.FormFactor
import com.sylatix.compass.model.biometrictoken.Modality

class VerifyCardUserUseCase(
    cardRepository: CardRepository,
    private val programConfigurationRepository: ProgramConfigurationRepository,
    dataSourceProvider: DataSourceProvider,
    val reportingLogsRepository: ReportingLogsRepository
) : BaseCardUseCase(cardRepository, dataSourceProvider) {

    /**
     * Assigned only at the end of a successful validate, and read by verify and
     * buildVerificationRequest; since it is lateinit, reading it before that assignment throws.
     */
    private lateinit var cardProfileEntity: CardProfile
    /**
     * Shared by the allowed-modality check in validate and the missing-hash check in
     * buildVerificationRequest, so both failures report code 1200 with the same text.
     */
    private val modalityError = "RA can only use modalities specified by the program"

    /**
     * Steps run in a fixed order and return at the first nonzero errorCode: validation, then a
     * check that the card profile permits the "Biometric" method, then the hash read.
     */
    suspend fun verify(request: CaptureBiometricRequest): Result<CaptureBiometricVerificationRequest> {
        Logger.info(TAG, "Request $request")
        logStep(TAG, "Execution started")

        logStep(TAG, "Validation started")
        val validationResult = validate(request)
        logStep(TAG, "Validation completed")

        // When validation fails, cardProfileEntity was never assigned, so this early return must
        // come before any use of it.
        if (validationResult.errorCode != 0) {
            Logger.info(TAG, validationResult.toMessage())
            return validationResult.toResult()
        }

        val authValidator = cardProfileEntity.toAuthMethodValidator()
        val authResult = authValidator.requireMethod("Biometric").validate()
        if (authResult.errorCode != 0) {
            Logger.info(TAG, "Auth method validation failed with ${authResult.toErrorString()}")
            return authResult.toResult()
        }
        // A null serial number or profile uid in the stored profile throws a NullPointerException
        // here instead of returning an error result.
        return readCardHashes(
            cardSerialNumber = cardProfileEntity.cardSerialNumber!!,
            profileUid = cardProfileEntity.profileUid!!,
            request = request,
            personalizationConfig = cardProfileEntity.personalization,
            syncedAppProfilesEntitiesList = cardProfileEntity.syncedAppProfiles
        )
    }

    /**
     * Stops at the first failure, checking the program status, the reliant app GUID, the allowed
     * modalities, and then reading and checking the card profile.
     */
    private suspend fun validate(request: CaptureBiometricRequest): ValidationResult {
        var result = validateProgram(getProgramStatus(request.programId))
        if (result.errorCode != 0) return result

        val requestChecks: RequestChecks = CommonRequestChecks()
        requestChecks.checks.add(ReliantAppGuidCheck(request.reliantAppGuid))
        result = requestChecks.validate()

        if (result.errorCode != 0) return result

        // The requested modalities must be among those the program allows for verification
        val allowedModalities = filterModalities(getModalities(request.programId), request.modality, false)
        if (allowedModalities.isNullOrEmpty()) {
            return ValidationResult(errorCode = 1200, errorMessage = modalityError)
        }

        // The profile is dereferenced only after the read reports errorCode 0, so the !! below
        // expects a profile on every successful read.
        val (cardResult, profile) = readCardProfile()

        if (cardResult.errorCode != 0) return cardResult

        val pairListEntity = toProfilePair(profile!!)
        result = checkCard(
            profile,
            pairListEntity,
            programId = request.programId
        )

        if (result.errorCode != 0) return result

        // Stored last, so the field only ever holds a profile that passed every check above.
        cardProfileEntity = profile
        return ValidationResult()
    }

    private suspend fun readCardHashes(
        cardSerialNumber: String,
        profileUid: String,
        request: CaptureBiometricRequest,
        personalizationConfig: CardPersonalization,
        syncedAppProfilesEntitiesList: List<String>
    ): Result<CaptureBiometricVerificationRequest> {

        // Always asks for face and both palms, whatever the request names;
        // buildVerificationRequest then checks that the requested ones are present.
        return when (val hashes =
            cardRepository.readHashes(arrayListOf(IIDAdvanceModalityType.FACE, IIDAdvanceModalityType.PALM_LEFT, IIDAdvanceModalityType.PALM_RIGHT))) {
            is Result.Success -> {
                // An empty map becomes error 706, which is distinct from a failed read.
                if (hashes.value.isEmpty()) {
                    Logger.info(TAG, "Card does not have hashes written")
                    ValidationResult(
                        errorCode = 706,
                        errorMessage = "Card does not have hashes written."
                    ).toResult()
                } else {
                    buildVerificationRequest(
                        hashes = hashes.value,
                        request = request,
                        cardSerialNumber = cardSerialNumber,
                        profileUid = profileUid,
                        personalizationConfig = personalizationConfig,
                        syncedAppProfilesEntitiesList = syncedAppProfilesEntitiesList
                    )
                }
            }
            is Result.Failure -> {
                Logger.info(TAG, "Read hash from card failed with ${hashes.error.toErrorString()}")
                // The repository failure is passed back unchanged, so the caller sees its original
                // error.
                return hashes
            }
        }
    }

    private fun buildVerificationRequest(
        hashes: Map<IIDAdvanceModalityType, ByteArray>,
        request: CaptureBiometricRequest,
        cardSerialNumber: String,
        profileUid: String,
        personalizationConfig: CardPersonalization,
        syncedAppProfilesEntitiesList: List<String>
    ): Result<CaptureBiometricVerificationRequest> {
        // Every requested modality needs a hash on the card
        request.modality?.forEach { modality ->
            val hash = when(modality) {
                // For example, a request for FACE and LEFT_PALM on a card that holds only a face
                // hash fails with 1200. If request.modality is null, this check is skipped
                // entirely.
                Modality.FACE -> hashes[IIDAdvanceModalityType.FACE]
                Modality.LEFT_PALM -> hashes[IIDAdvanceModalityType.PALM_LEFT]
                Modality.RIGHT_PALM -> hashes[IIDAdvanceModalityType.PALM_RIGHT]
            }
            if (hash == null || hash.isEmpty()) {
                Logger.info(TAG, "RA can only use modalities specified by the program")
                return ValidationResult(
                    errorCode = 1200,
                    errorMessage = modalityError
                ).toResult()
            }
        }
        // Only sizes are logged, never the hash bytes.
        hashes.forEach { (modality, hash) ->
            Logger.debug(TAG, "$modality hash: ${hash.size} bytes")
        }
        Logger.info(TAG, "Successfully read hash from card for verification")
        // Every hash read from the card is passed on, including ones the request did not name. A
        // null reliantAppGuid throws here.
        val verificationRequest = CaptureBiometricVerificationRequest(
            request.reliantAppGuid!!,
            request.programId,
            cardSerialNumber,
            profileUid,
            hashes,
            request.modality,
            PersonalizationConfig.parse(personalizationConfig.rawConfig).items,
            FormFactor.CARD,
            cardProfileEntity.trustLevel,
            syncedAppProfilesEntitiesList
        )
        return Result.Success(verificationRequest)
    }

    /**
     * If no configuration exists for the id, a null modalityVerification goes to toModalityPairs.
     */
    private fun getModalities(programId: String): ArrayList<Pair<Int, IIDModalityType>> {
        val configuration: ProgramConfigurationResult? =
            programConfigurationRepository.programConfigurationSource.getByProgramId(programId)
        return ProgramConfigurationRepository.toModalityPairs(configuration?.modalityVerification)
    }

    companion object {
        private const val TAG = "VerifyCardUserUseCase"
    }
}
