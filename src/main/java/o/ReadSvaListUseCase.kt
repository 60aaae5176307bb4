package o

import com.sylatix.compass.base.Actions
import com.sylatix.compass.data.model.service.response.ProgramSpaceAccess
import com.sylatix.compass.model.card.CardRequest

internal class ReadSvaListUseCase(
    cardRepository: CardRepository,
    dataSourceProvider: DataSourceProvider,
    reportingLogsRepository: ReportingLogsRepository
) : BaseUseCase<List<SvaItem>>(cardRepository, dataSourceProvider, reportingLogsRepository) {

    suspend fun execute(
        request: CardRequest,
        allowableAccounts: AllowableAccounts = AllowableAccounts()
    ): ApiResult<List<SvaItem>> {
        Logger.info(
            TAG, "Request: $request"
        )

        //Execution stage
        logInfo(
            TAG,
            "Execution started"
        )

        //Validation stage
        validateProgramGuid(request.programGuid?.let { resolveProgramGuid(it) })
        logInfo(
            TAG,
            "Validation started"
        )

        val validation = validateRequest(request,allowableAccounts)
        logInfo(
            TAG,
            "Validation completed"
        )
        // Any validation error returns before card access is checked or the card is read.
        if (validation.errors != 0) {
            logValidationFailure(request, validation)
            return ApiResults.fromValidation(validation)
        }

        //Processing stage
        val cardAccess: ValidationResult
        val svaListType: String?

        cardAccess = if (request.action == Actions.ProgramSVAList.name) {
            svaListType = request.programGuid!!.let { resolveProgramSpaceGuid(it) }
            checkProgramSpaceAccess(request, ProgramSpaceAccess.READ)
        } else {
            svaListType = request.reliantAppGuid
            checkCardAccess(request)
        }

        if (cardAccess.errors != 0) {
            Logger.info(
                TAG,
                ApiResults.describe(cardAccess)
            )
            return ApiResults.fromValidation(cardAccess)
        }
        return when (val result = cardRepository.getSvaList(svaListType!!)) {
            is ApiResult.Success -> {
                logSuccess(result.items, request)
            }
            is ApiResult.Failure -> {
                Logger.debug(TAG, "${result.error.code()}")
                ApiResults.logError(result, TAG)
                // A repository failure is also recorded as a validation failure, then returned
                // unchanged.
                logValidationFailure(request,
                    ValidationResult(code = result.error.code(), text =  result.error.message()))
                result
            }
        }
    }

    private fun logSuccess(items: List<SvaItem>, request: CardRequest): ApiResult<List<SvaItem>> {
        Logger.info(TAG, "SVA List Successfully Read")
        Logger.debug(TAG,items.toString())
        // Only a successful read records the request, with null as the second argument.
        recordRequest(request, null)
        return ApiResult.Success(items)
    }

    companion object {
        private const val TAG = "ReadSVAListUseCase"
    }

}
