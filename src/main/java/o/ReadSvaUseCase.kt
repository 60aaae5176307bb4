/*
 * Reads SVA details for a card request and records the outcome through recordSuccess or
 * recordFailure. execute validates the request, then chooses an app id and a second check by
 * action. For ReadProgramSVA, it resolves the app guid from the program and checks READ space
 * access; otherwise it uses request.reliantAppGuid and checkAction. Failures from the repository
 * read pass through mapUnavailable, which folds certain error codes into two fixed errors.
 */
package o

import com.sylatix.compass.base.Actions
import com.sylatix.compass.data.model.service.response.ProgramSpaceAccess
import com.sylatix.compass.model.card.CardRequest

class ReadSvaUseCase(
    cardRepository: CardRepository,
    dataSourceProvider: DataSourceProvider,
    reportingLogsRepository: ReportingLogsRepository
) : ReportingCardUseCase<SvaDetails>(cardRepository, dataSourceProvider, reportingLogsRepository) {

    suspend fun execute(
        request: CardRequest,
        unit: String?,
        accountOptions: AccountOptions = AccountOptions()
    ): ApiResult<SvaDetails> {
        // formattedUnit is used only for logging; the raw unit goes to readSva and into the 726
        // message.
        val formattedUnit = formatUnit(unit)
        AppLogger.log(TAG, "Request: $request svaUnit: $formattedUnit")
        logStep(TAG, "Execution started")
        validateProgram(request.programGuid?.let { loadProgram(it) })
        logStep(TAG, "Validation started")
        val validationResult = validate(request, accountOptions)
        logStep(TAG, "Validation completed")
        if (validationResult.errorCode != 0) {
            recordFailure(request, validationResult)
            return toApiError(validationResult)
        }
        // Pairs the app id to read with with the validation result that must pass before reading.
        val spaceValidation = if (request.action == (Actions.ReadProgramSVA.name)) {
            val programGuid = request.programGuid!!
            val reliantAppId = resolveAppGuid(programGuid)
            val spaceValidationResult = checkSpaceAccess(request, ProgramSpaceAccess.READ)
            reliantAppId to spaceValidationResult
        } else {
            val actionValidationResult = checkAction(request)
            request.reliantAppGuid to actionValidationResult
        }
        if (spaceValidation.second.errorCode != 0) {
            AppLogger.log(TAG, describe(spaceValidation.second))
            return toApiError(spaceValidation.second)
        }
        // Both branches record to the reporting repository: success through onSuccess, and failure
        // with the mapped code and message.
        return when (val data = cardRepository.readSva(spaceValidation.first!!, unit)) {
            is ApiResult.Success -> onSuccess(data.data, request)
            is ApiResult.Failure -> mapUnavailable(data, unit).also { error ->
                recordFailure(request, ValidationResult(error.result.errorCode, error.result.message))
            }
        }
    }

    private fun onSuccess(data: SvaDetails, request: CardRequest): ApiResult<SvaDetails> {
        AppLogger.log(TAG, "Success in Read SVA")
        AppLogger.logDetail(TAG, data.toString())
        recordSuccess(request, null)
        return ApiResult.Success(data)
    }

    private fun mapUnavailable(error: ApiResult.Failure, unit: String?): ApiResult.Failure {
        AppLogger.log(TAG, (summarize(error.result) + ")"))
        report(error, TAG)
        // Codes 744 and 727 both become 727 with a wrong-input message, and 726 and 746 both
        // become 726 naming the requested unit. Any other failure is returned unchanged after
        // being logged and reported. For example, a repository failure with code 746 for unit "X"
        // reaches the caller as 726, "Requested SVA with X is not available…".
        return when (error.result.errorCode) {
            744, 727 -> toApiError(
                ValidationResult(
                    727,
                    "Read SVA failed due to wrong input parameters"
                )
            )

            726, 746 -> toApiError(
                ValidationResult(
                    errorCode = 726,
                    errorMessage = "Requested SVA with $unit is not available for this program on the card"
                )
            )

            else -> error
        }
    }

    private companion object {
        const val TAG = "ReadSVAUseCase"
    }
}
