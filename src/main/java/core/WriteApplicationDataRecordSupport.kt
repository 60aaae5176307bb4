package core

import com.sylatix.compass.base.BaseResponse
import com.sylatix.compass.model.card.ApplicationRecord
import com.sylatix.compass.model.card.CardRequest
import o.ApiResult
import o.AppDataRecord

/*
 * The record write (WriteApplicationDataRecordUseCase) under the names it gives the tree's program information,
 * account selection and results.
 */

typealias ProgramInfoDataSource = o.ProgramInfoDataSource

/** The profile a write works on ([o.AllowableAccounts]: in SINGLE mode the card in the field's). */
typealias ValidationRules = o.AllowableAccounts

object ApiResultMapper {
    /** A failed check as the write's result. */
    fun fromValidation(result: ValidationResult): ApiResult<Nothing> = result.toErrorResult()
}

/**
 * The base of the record write: [o.BaseWriteApplicationUseCase]'s checks, write and KPI report under the names the
 * record write calls them; [isShared]: the program's space, else the reliant app's own.
 */
abstract class CardUseCase(
    cardRepository: CardRepository,
    programInfoDataSource: ProgramInfoDataSource,
    programConfigRepository: ProgramConfigRepository,
    dataSourceProvider: DataSourceProvider,
    reportingLogsRepository: ReportingLogsRepository
) : o.BaseWriteApplicationUseCase(cardRepository, programInfoDataSource, programConfigRepository, dataSourceProvider,
    reportingLogsRepository) {

    protected suspend fun validateRequest(request: CardRequest?, isShared: Boolean, rules: ValidationRules?): ValidationResult =
        checkSharedAccess(request!!, isShared, rules ?: ValidationRules())

    /** Each record at most 32 bytes at a slot 0..49 (719), as the records to write. */
    protected fun checkRecords(records: List<ApplicationRecord>) = validateRecords(records)

    protected suspend fun writeRecords(request: CardRequest?, isShared: Boolean, records: List<AppDataRecord>): ApiResult<BaseResponse> =
        writeApplicationData(request!!, isShared, records)

    companion object {
        fun reportResult(useCase: CardUseCase, request: CardRequest?, result: ValidationResult?, isShared: Boolean, success: Boolean?) =
            useCase.addKpiReport(request!!, result, isShared, success ?: false)
    }
}
