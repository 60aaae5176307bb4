/*
 * Writes an application data block to a card. It logs the request and runs the inherited request
 * validation first, then checks the account types taken from the block. It calls the inherited
 * execute only when both checks pass. A failed check is handed to the inherited write with a null
 * response and returned as a Failure.
 */
package o

import com.sylatix.compass.base.BaseResponse
import com.sylatix.compass.model.card.ApplicationDataBlock
import com.sylatix.compass.model.card.CardRequest
import o.ApiResult.Failure

class WriteApplicationDataBlockUseCase internal constructor(
    cardRepository: CardRepository,
    programInfoDataSource: ProgramInfoDataSource,
    programConfigRepository: ProgramConfigRepository,
    dataSourceProvider: DataSourceProvider,
    reportingLogsRepository: ReportingLogsRepository,
) : BestEffortWrite(
    cardRepository,
    programInfoDataSource,
    programConfigRepository,
    dataSourceProvider,
    reportingLogsRepository
) {

    suspend fun writeBlock(
        cardRequest: CardRequest,
        bestEffortWrite: Boolean,
        block: ApplicationDataBlock,
        allowedAccounts: AllowableAccounts = AllowableAccounts()
    ): ApiResult<out BaseResponse> {
        Logger.log("WriteApplicationDataBlockUseCase", "CardRequest: $cardRequest")
        Logger.log("WriteApplicationDataBlockUseCase", "Request block size: ${block.dataBlob.size}")
        log("WriteApplicationDataBlockUseCase", "Execution started")

        log("WriteApplicationDataBlockUseCase", "Validation started")
        val validationError = validate(cardRequest, bestEffortWrite, allowedAccounts)
        log("WriteApplicationDataBlockUseCase", "Validation completed")

        // A nonzero errorCode means the request check failed. The error goes to write before
        // returning, so the block is never converted to account types or executed.
        if (validationError.errorCode != 0) {
            write(cardRequest, validationError, bestEffortWrite, null)
            return Failure(validationError)
        }

        // The block's own account types are checked only after the request itself has passed
        // validation.
        val accountTypes = block.toAccountTypes()
        validateAccountTypes(accountTypes).let { inputValidationError ->
            if (inputValidationError.errorCode != 0) {
                write(cardRequest, inputValidationError, bestEffortWrite, null)
                return Failure(inputValidationError)
            }
        }

        // Both checks passed, and execute's result is returned unchanged.
        return execute(cardRequest, bestEffortWrite, accountTypes)
    }

    companion object
}
