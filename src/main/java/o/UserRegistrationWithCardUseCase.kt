/*
 * Validates a biometric capture request in three stages: program config, the stored profile, then
 * the card profile against its holders. It returns the card profile on success, or a failure built
 * from the first non-zero status. Validation stops at the first failing stage.
 */
package o

import com.sylatix.compass.model.biometric.CaptureBiometricRequest
import o.ApiResult as Result

class UserRegistrationWithCardUseCase(
    cardRepository: CardRepository,
    dataSourceProvider: DataSourceProvider
) : BaseCardUseCase(cardRepository, dataSourceProvider) {


    /**
     * Set only after every stage passes; reading it earlier throws.
     */
    private lateinit var cardProfileEntity: CardProfile

    suspend fun execute(request: CaptureBiometricRequest): Result<CardProfile> {
        AppLogger.log("UserRegistrationWithCardUseCase", "Request $request")
        logStep(
            methodName = "UserRegistrationWithCardUseCase",
            message = "Execution started"
        )

        logStep(
            methodName = "UserRegistrationWithCardUseCase",
            message = "Validation started"
        )
        val validationResult = validateRequest(request)
        logStep(
            methodName = "UserRegistrationWithCardUseCase",
            message = "Validation completed"
        )
        // A non-zero status is logged and wrapped by failure, so the success return below runs
        // only after a full pass.
        if (validationResult.status != 0) {
            AppLogger.log("UserRegistrationWithCardUseCase", describe(validationResult))
            return failure(validationResult)
        }


        return Result.Success(cardProfileEntity)
    }

    private suspend fun validateRequest(
        request: CaptureBiometricRequest
    ): ValidationResult {
        val programResult = loadProgramConfig(request.programId)
        val programValidation = validateProgram(programResult)
        if (programValidation.status != 0) {
            return programValidation
        }

        val profileEntity = loadProfile()
        // first holds the profile check's status; the !! reads of second below expect it present
        // whenever that status is zero.
        val profileValidation = profileEntity.first
        if (profileValidation.status != 0) {
            return profileValidation
        }
        val deviceHolders = buildHolders(profileEntity.second!!)
        val deviceValidation = validateCardProfile(
            cardProfileEntity = profileEntity.second!!,
            holders = deviceHolders,
            enrolledProgramId = request.programId
        )
        if (deviceValidation.status != 0) {
            return deviceValidation
        }

        cardProfileEntity = profileEntity.second!!
        return ValidationResult()
    }

    companion object
}
