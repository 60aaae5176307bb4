/*
 * Reads a consumer device number from a card profile after a chain of checks and returns it
 * wrapped in ApiResult. execute calls validate, which checks the request, then the program, and
 * then picks a profile by operation mode. validate stores that profile in cardProfileEntity, and
 * execute converts it with toDeviceNumber. Any nonzero errorCode along the chain stops it and is
 * returned as an error.
 */
package o

import com.sylatix.compass.domain.models.card.CardOperationMode
import com.sylatix.compass.model.card.CardRequest

class ReadConsumerDeviceNumberUseCase(
    cardRepository: CardRepository,
    dataSourceProvider: DataSourceProvider
) : CardUseCase(cardRepository, dataSourceProvider) {

    /**
     * Assigned only at the end of a successful validate, so execute reads it only after validate
     * has returned errorCode 0.
     */
    private lateinit var cardProfileEntity: CardProfile

    suspend fun execute(
        request: CardRequest,
        accountOptions: AccountOptions = AccountOptions()
    ): ApiResult<String> {
        AppLogger.log(TAG, "Request: $request")
        logStep(TAG, "read consumer device execution started")
        logStep(TAG, "validation for read consumer device started")
        val result = validate(request, accountOptions)
        logStep(TAG, "validation completed")
        // An errorCode of zero means every check passed; any other value is turned into an
        // ApiResult failure by toApiError.
        if (result.errorCode != 0) {
            AppLogger.log(TAG, describe(result))
            return toApiError(result)
        }
        AppLogger.log(TAG, "Consumer device number read successfully")
        return ApiResult.Success(
            data = toDeviceNumber(cardProfileEntity.data)
        )
    }

    private suspend fun validate(request: CardRequest, accountOptions: AccountOptions): ValidationResult {
        val requestValidation = checkRequest(
            request = request,
            requireChannel = true,
            requireChallenge = true,
        )
        if (requestValidation.errorCode != 0) {
            return requestValidation
        }
        val program = loadProgram(request.programGuid!!)
        val programValidation = checkProgram(request, program)
        if (programValidation.errorCode != 0) {
            return programValidation
        }
        // In SINGLE mode, the profile comes from resolveAccount and its opened channel must
        // verify. In any other mode, the caller's accountOptions.profile is used without channel
        // checks.
        if (accountOptions.mode == CardOperationMode.SINGLE) {
            val accountResolution = resolveAccount()
            if (accountResolution.first.errorCode != 0) {
                return accountResolution.first
            }
            val channel = openChannel(accountResolution.second!!)
            val channelValidation = verifyChannel(
                profile = accountResolution.second!!,
                channel = channel,
                serial = true,
                programGuid = request.programGuid!!,
            )
            if (channelValidation.errorCode != 0) {
                return channelValidation
            }
            cardProfileEntity = accountResolution.second!!
        } else {
            cardProfileEntity = accountOptions.profile!!
        }
        return ValidationResult()
    }

    private companion object {
        const val TAG = "ReadConsumerDeviceNumberUseCase"
    }
}
