/*
 * Writes application data records to a card after a chain of checks, logging each stage. A null or
 * empty record list is rejected first, then the request is validated, then the records are
 * checked. Each failure is passed to CardUseCase.reportResult and turned into the returned
 * ApiResult by ApiResultMapper.fromValidation. Only when every check passes are the checked
 * records written.
 */
package core

import com.sylatix.compass.base.BaseResponse
import com.sylatix.compass.model.card.ApplicationRecord
import com.sylatix.compass.model.card.CardRequest
import o.ApiResult

public class WriteApplicationDataRecordUseCase(cardRepository: CardRepository, programInfoDataSource: ProgramInfoDataSource, programConfigRepository: ProgramConfigRepository, dataSourceProvider: DataSourceProvider, reportingLogsRepository: ReportingLogsRepository) : CardUseCase(cardRepository, programInfoDataSource, programConfigRepository, dataSourceProvider, reportingLogsRepository) {
    public suspend fun execute(request: CardRequest?, writeFlag: Boolean, list: List<ApplicationRecord>?, rules: ValidationRules? = ValidationRules()): ApiResult<out BaseResponse> {
        AppLogger.debug("WriteApplicationDataRecordUseCase", "CardRequest: $request")
        // With a null list the safe call gives null, so the log shows null rather than sizes.
        AppLogger.debug("WriteApplicationDataRecordUseCase", "Request chunk size: ${list?.map { it.chunk.size }}")
        logStep("WriteApplicationDataRecordUseCase", "Execution started")

        // The record check runs before request validation, so an empty list fails with code 200
        // even when the request is also invalid.
        if (list.isNullOrEmpty()) {
            AppLogger.debug("WriteApplicationDataRecordUseCase", "Application records are not present.")
            val validation = ValidationResult(errorCode = 200, errorMessage = "Application records are not present.")
            CardUseCase.reportResult(this, request, validation, writeFlag, null)
            return ApiResultMapper.fromValidation(validation)
        } else {
            logStep("WriteApplicationDataRecordUseCase", "Validation started")
            val validation = validateRequest(request, writeFlag, rules)
            logStep("WriteApplicationDataRecordUseCase", "Validation completed")

            // Any non-zero error code counts as a failure and stops here.
            if (validation.errorCode != 0) {
                CardUseCase.reportResult(this, request, validation, writeFlag, null)
                return ApiResultMapper.fromValidation(validation)
            } else {
                // Returns a pair: the check result first, and the records to write second.
                val checkResult = checkRecords(list)

                if (checkResult.first.errorCode != 0) {
                    val recordsError = checkResult.first
                    CardUseCase.reportResult(this, request, recordsError, writeFlag, null)
                    return ApiResultMapper.fromValidation(recordsError)
                } else {
                    // The !! assumes the second value is non-null whenever the first has error
                    // code 0.
                    return writeRecords(request, writeFlag, checkResult.second!!)
                }
            }
        }
    }
}
