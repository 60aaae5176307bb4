/*
 * Reads the SVA list for a card request in stages: logging, program and request validation, an
 * access check, then a fetch from cardRepository. request.action picks the path. ProgramSVAList
 * resolves the list type from the program GUID and checks READ space access. Every other action
 * takes reliantAppGuid as the list type and goes through checkAction. Results come back as
 * ApiResult, with a successful fetch passed to recordSuccess and validation or fetch failures
 * passed to recordFailure.
 */
package o

import com.sylatix.compass.base.Actions
import com.sylatix.compass.data.model.service.response.ProgramSpaceAccess
import com.sylatix.compass.model.card.CardRequest

internal class ReadSvaListUseCase(
    cardRepository: CardRepository,
    dataSourceProvider: DataSourceProvider,
    reportingLogsRepository: ReportingLogsRepository
) : ReportingCardUseCase<List<SvaItem>>(cardRepository, dataSourceProvider, reportingLogsRepository) {

    suspend fun execute(
        request: CardRequest,
        allowableAccounts: AllowableAccounts = AllowableAccounts()
    ): ApiResult<List<SvaItem>> {
        Logger.info(
            TAG, "Request: $request"
        )

        //Execution stage
        logStep(
            TAG,
            "Execution started"
        )

        //Validation stage
        validateProgram(request.programGuid?.let { loadProgram(it) })
        logStep(
            TAG,
            "Validation started"
        )

        // validate checks against allowableAccounts, which is a fresh AllowableAccounts() when the
        // caller passes none.
        val validation = validate(request,allowableAccounts)
        logStep(
            TAG,
            "Validation completed"
        )
        // Any non-zero errorCode stops here, before the list type is chosen or the repository is
        // called.
        if (validation.errorCode != 0) {
            recordFailure(request, validation)
            return toApiError(validation)
        }

        //Processing stage
        val cardAccess: ValidationResult
        val svaListType: String?

        cardAccess = if (request.action == Actions.ProgramSVAList.name) {
            // For ProgramSVAList, programGuid must be set; a null here throws
            // NullPointerException.
            svaListType = request.programGuid!!.let { resolveAppGuid(it) }
            checkSpaceAccess(request, ProgramSpaceAccess.READ)
        } else {
            svaListType = request.reliantAppGuid
            checkAction(request)
        }

        // Access failures are logged and returned without a recordFailure entry.
        if (cardAccess.errorCode != 0) {
            Logger.info(
                TAG,
                describe(cardAccess)
            )
            return toApiError(cardAccess)
        }
        // svaListType must be non-null; a null reliantAppGuid on the other branch throws here.
        return when (val result = cardRepository.getSvaList(svaListType!!)) {
            is ApiResult.Success -> {
                logSuccess(result.data, request)
            }
            is ApiResult.Failure -> {
                Logger.debug(TAG, "${result.error.code}")
                report(result, TAG)
                // The repository error's code and message are copied into a ValidationResult, so
                // fetch failures are recorded in the same form as validation failures.
                recordFailure(request,
                    ValidationResult(errorCode = result.error.code, errorMessage =  result.error.message))
                result
            }
        }
    }

    private fun logSuccess(items: List<SvaItem>, request: CardRequest): ApiResult<List<SvaItem>> {
        Logger.info(TAG, "SVA List Successfully Read")
        Logger.debug(TAG,items.toString())
        recordSuccess(request, null)
        return ApiResult.Success(items)
    }

    companion object {
        private const val TAG = "ReadSVAListUseCase"
    }

}
