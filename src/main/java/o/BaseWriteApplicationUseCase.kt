/*
 * Provides the shared steps that write-application use cases build on: checking that the reliant
 * application may use shared or program-space data, turning input into numbered records of at most
 * 32 bytes, checking record counts and index ranges, writing the records through the card
 * repository and saving a KPI log of the outcome. checkSharedAccess stores the shared account info
 * and the program space access in instance fields, and addKpiReport reads both later. A KPI entry
 * that should carry shared-account details therefore needs checkSharedAccess to have run first on
 * the same instance. When a write fails with code 717, the program is created on the card and the
 * write is run again. The target space is the program's space id when ignoreProgramSpaceAccess is
 * true, and the reliant application's GUID otherwise.
 */
package o

import com.sylatix.compass.base.BaseResponse
import com.sylatix.compass.base.ResponseStatus
import com.sylatix.compass.data.model.service.response.ProgramSpaceAccess
import com.sylatix.compass.domain.models.card.CardOperationMode
import com.sylatix.compass.kernel.core.report.KpiLogsUtils
import com.sylatix.compass.kernel.core.util.EventType
import com.sylatix.compass.kernel.core.util.TransactionType
import com.sylatix.compass.model.biometrictoken.FormFactor
import com.sylatix.compass.model.card.ApplicationDataBlock
import com.sylatix.compass.model.card.ApplicationRecord
import com.sylatix.compass.model.card.CardRequest
import java.util.Locale
import kotlin.math.ceil
import o.ApiResult as Result2

/**
 * Keeps per-request state in programSpaceAccess and sharedBuilder between calls, so the access
 * check and the write that reports on it are expected to run in sequence on one instance.
 */
abstract class BaseWriteApplicationUseCase(
    cardRepository: CardRepository,
    private val programInfoDataSource: ProgramInfoDataSource,
    protected val programConfigRepository: ProgramConfigRepository,
    dataSourceProvider: DataSourceProvider,
    private val reportingLogsRepository: ReportingLogsRepository
) : BaseUseCase(cardRepository, dataSourceProvider) {

    /**
     * Set by checkSharedAccess from the program config repository and read only by addKpiReport,
     * which reports it in lower case as the program space access level.
     */
    private var programSpaceAccess: ProgramSpaceAccess? = null

    /**
     * Shared account info kept by checkSharedAccess, taken either from the allowable-accounts
     * builder or from requestSharedAccounts. addKpiReport reads its program GUID, reliant app GUID
     * and rids, and leaves those KPI fields null while it is unset.
     */
    private var sharedBuilder: SharedAccountInfo? = null

    /**
     * To validate if RA has shared application data access.
     *
     * @param request An instance of [CardRequest].
     * @param ignoreProgramSpaceAccess Whether the program space is used instead of the reliant application's space.
     * @param checkAllowableAccountsResponse The card operation mode and the shared account, if any.
     * @return ValidationResult Instance of [ValidationResult] with a success or failure code.
     */
    protected suspend fun checkSharedAccess(
        request: CardRequest,
        ignoreProgramSpaceAccess: Boolean,
        checkAllowableAccountsResponse: AllowableAccounts
    ): ValidationResult {
        // Any mode other than SINGLE takes the builder supplied with the allowable accounts. Only
        // BATCH_V1 also binds it against the request's program GUID, so other non-single modes
        // skip that check.
        if (checkAllowableAccountsResponse.mode != CardOperationMode.SINGLE) {

            sharedBuilder = checkAllowableAccountsResponse.builder!!

            if (checkAllowableAccountsResponse.mode == CardOperationMode.BATCH_V1) {
                val sharedAccountResult = ResultHelper.binderFor(request)
                    .withSharedAccount(sharedBuilder!!, request.programGuid!!)
                    .execute()
                if (sharedAccountResult.code != 0) return sharedAccountResult
            }
        } else {

            // In SINGLE mode the shared accounts are requested here instead. A success casts the
            // data to SharedAccountInfo, while an error is cast to ValidationResult and returned
            // when its code is not 0.
            val sharedAccountResult = when (val sab = requestSharedAccounts(request, true, isReadDataRequest = true)) {
                is Result2.Success<*> -> {
                    sharedBuilder = sab.data!! as SharedAccountInfo
                    ValidationResult()
                }
                is Result2.Error -> {
                    sab.error as ValidationResult
                }
            }
            if (sharedAccountResult.code != 0) return sharedAccountResult
        }

        logDebug(
            "BaseWriteApplicationUseCase",
            "Validating if RA has shared application data access and the sharedRAGuid is present started"
        )

        // Stored in the field so that a later addKpiReport on this instance can report the access
        // level.
        programSpaceAccess = programConfigRepository.findSharedAccess(request.programGuid!!, request.reliantAppGuid!!)

        val readData = dataSourceProvider.applicationDetailProvider().fetchReader(request.programGuid!!, request.reliantAppGuid!!)
        val programSpaceId =
            programConfigRepository.programInfoDataSource.findByProgramGuid(request.programGuid!!)?.programSpaceId

        val validator = ResultHelper.validatorFor(request)
        // With ignoreProgramSpaceAccess, the validator checks the program's space id and WRITE
        // access to the program space. Otherwise it checks only the reader fetched for the program
        // and reliant app, and the access fetched above is not added to it.
        val validationResult = if (ignoreProgramSpaceAccess) {
            validator.actions.add(SpaceIdAction(programSpaceId))
            validator.actions.add(SpaceAccessAction(programSpaceAccess, ProgramSpaceAccess.WRITE))
            validator.execute()
        } else {
            validator.actions.add(ReaderAction(readData))
            validator.execute()
        }

        logDebug(
            "BaseWriteApplicationUseCase",
            "Validating if RA has shared application data access and the sharedRAGuid is present completed"
        )

        // Any nonzero code is passed back as is, while code 0 is replaced by a fresh default
        // ValidationResult.
        return if (validationResult.code != 0) validationResult else ValidationResult()
    }

    /**
     * To execute application write operation using Card Repository.
     *
     * @param list A List of type [AppDataRecord].
     * @param request An instance of [CardRequest].
     * @param ignoreProgramSpaceAccess Whether the program space is used instead of the reliant application's space.
     * @return Result An instance of [Result2] with a result data or an error.
     */
    private suspend fun writeRecords(
        list: List<AppDataRecord>,
        request: CardRequest,
        ignoreProgramSpaceAccess: Boolean
    ) = cardRepository.writeAppData(
        programSpaceId = programSpaceId(request, ignoreProgramSpaceAccess),
        appDataRecords = list
    ).apply {
        // The repository result is returned unchanged; errors are only logged here.
        if (this is Result2.Error)
            ResultHelper.logError(this, "BaseWriteApplicationUseCase")
    }

    /**
     * Resolves the space the records go into: the programSpaceId looked up by program GUID when
     * ignoreProgramSpaceAccess is true, otherwise the reliant app GUID. writeRecords and
     * createProgramOnCard both use it, so the created program and the repeated write target the
     * same space.
     */
    private fun programSpaceId(request: CardRequest, ignoreProgramSpaceAccess: Boolean) =
        if (ignoreProgramSpaceAccess)
            programConfigRepository.programInfoDataSource.findByProgramGuid(request.programGuid!!)?.programSpaceId!!
        else
            request.reliantAppGuid!!

    /**
     * To write Application Data to Card.
     *
     * @param request An instance of [CardRequest].
     * @param ignoreProgramSpaceAccess Whether the program space is used instead of the reliant application's space.
     * @param list A List of [AppDataRecord].
     * @return Result An instance of [Result2] with a result data or an error.
     */
    protected suspend fun writeApplicationData(
        request: CardRequest,
        ignoreProgramSpaceAccess: Boolean,
        list: List<AppDataRecord>
    ): Result2<BaseResponse> {
        // TAG is the runtime subclass name, so these logs show the concrete use case.
        val TAG = javaClass.simpleName

        logDebug(TAG, "writeApplicationData started")

        val writeRecords = writeRecords(list, request, ignoreProgramSpaceAccess)
        if (writeRecords is Result2.Failure) {
            logDebug(TAG, "writeApplicationData Completed with Error")

            // Code 717 is handled as the application being absent from the card. The program is
            // created in the same space under the program's name, and on success the whole method
            // runs again through a recursive call, which repeats its logging and KPI reporting.
            if (writeRecords.error.code == 717) {
                AppLogger.debug(TAG, "Requested application not found, creating application on Card.")

                logDebug(TAG, "createProgramOnCard started")
                with(
                    cardRepository.createProgramOnCard(
                        CreateProgramRequest(
                            programSpaceId(request, ignoreProgramSpaceAccess),
                            programInfoDataSource.findByProgramGuid(request.programGuid!!)?.name!!
                        )
                    )
                ) {
                    logDebug(TAG, "createProgramOnCard completed")

                    if (this is Result2.Success) {

                        return writeApplicationData(request, ignoreProgramSpaceAccess, list)

                    } else if (this is Result2.Failure) {

                        val validationResult =
                            ValidationResult(errorCode = error.code, errorMessage = error.message)
                        addKpiReport(request, validationResult,ignoreProgramSpaceAccess, false)
                        return this
                    }
                }
            } else {
                // Any other failure code is copied into a ValidationResult for the KPI log, and
                // the original failure is returned to the caller.
                val validationResult =
                    ValidationResult(errorCode = writeRecords.error.code, errorMessage = writeRecords.error.message)
                addKpiReport(request, validationResult,ignoreProgramSpaceAccess, false)
                return writeRecords
            }
        }


        if (writeRecords is Result2.Success) {
            logDebug(TAG, "writeApplicationData Completed")

            AppLogger.debug(TAG, "Write completed.")


            // The write can succeed overall yet fail for single records. Each returned record
            // carries its own writeError, and one failed record is enough to turn the whole call
            // into error 716.
            var isFail = false

            writeRecords.data.forEach {

                val result = it.writeError

                AppLogger.info(
                    "BaseWriteApplicationUseCase",
                    "App data field written : ${it.index} : ${it.chunk} : ${result}."
                )

                if (result != null && result.error.isFailed()) {

                    isFail = true
                }

            }

            if (isFail) {

                val validationResult =
                    ValidationResult(
                        errorCode = 716,
                        errorMessage = "Could not write the application data."
                    )

                addKpiReport(request, validationResult,ignoreProgramSpaceAccess, false)

                return ResultHelper.toErrorResult(validationResult)
            }
        }

        // Reached when no error was returned above; the KPI entry is logged with a null validation
        // result.
        addKpiReport(request, null,ignoreProgramSpaceAccess, false)

        AppLogger.debug(TAG, "The Application data has been written to the card.")

        return Result2.Success(BaseResponse().apply {
            responseStatus = ResponseStatus.SUCCESS
            message = "The Application data\u00a0has been written to the card."
        })
    }

    /**
     * Saves a KPI log only when ignoreProgramSpaceAccess is false, so program-space writes produce
     * no entry here. The request's program GUID, rid and reliant app GUID form the basic data.
     * When shared account info is set, it supplies a device number with hyphens removed, the
     * account id and the rids.
     */
    fun addKpiReport(cardRequest: CardRequest, validationResult : ValidationResult?, ignoreProgramSpaceAccess : Boolean, success: Boolean = false){

        if(ignoreProgramSpaceAccess.not()) {

            val requestInfo =
                KpiLogsUtils.BasicDataRequest(cardRequest.programGuid, cardRequest.rid, cardRequest.reliantAppGuid)

            val paymentData = KpiLogsUtils.ProfileDataRequest(
                consumerDeviceNumber = sharedBuilder?.programGuid?.let {
                    ResultHelper.removeHyphenSeparator(
                        it
                    )
                },
                cpAccountId = sharedBuilder?.reliantAppGuid,
                authType = sharedBuilder?.let { ResultHelper.multipleRids(it).rids }
            )
            val kpiReport = KpiLogsUtils.SaveKpiLogsRequest(
                requestInfo,
                paymentData,
                TransactionType.WRITE,
                FormFactor.CARD,
                EventType.CARD_OPERATIONS,
                validationResult
            )

            // The success flag switches the transaction type to PROGRAMSPACE_WRITE and adds the
            // stored access level, lower-cased with the root locale.
            if (success) {
                kpiReport.transactionType = TransactionType.PROGRAMSPACE_WRITE
                kpiReport.programSpaceAccessLevel = programSpaceAccess?.toString()?.lowercase(Locale.ROOT)
            }

            KpiLogsUtils.saveKpiLogs(kpiReport, reportingLogsRepository)
        }
    }

    companion object {

        /**
         * To split the application data blob to 32 byte records.
         *
         * @param block An instance of [ApplicationDataBlock] which containing data blob.
         * @return list A list of [AppDataRecord].
         */
        @JvmStatic protected fun splitBlob(block: ApplicationDataBlock): List<AppDataRecord> {
            logDebug("BaseWriteApplicationUseCase", "Splitting blob to application data record started")

            AppLogger.debug("BaseWriteApplicationUseCase", "Splitting blob to application data record of 32.")

            val list = ArrayList<AppDataRecord>()

            var start = 0

            // The chunk count is the blob size divided by 32, rounded up. For example, 70 bytes
            // gives 2.1875 and so 3 records: indices 0 and 1 with 32 bytes each, and index 2 with
            // the last 6. An empty blob yields an empty list.
            val totalChunks = block.dataBlob.size / 32.0

            for (i in 0 until ceil(totalChunks).toInt()) {

                // end is clamped to the blob size only for the copy, while start still advances by
                // a full 32 on each pass.
                val end = start + 32

                list.add(
                    AppDataRecord(
                        index = i,
                        chunk = block.dataBlob.copyOfRange(
                            start,
                            if (end > block.dataBlob.size) block.dataBlob.size else end
                        )
                    )
                )

                start = end
            }

            AppLogger.info("BaseWriteApplicationUseCase", "Final list : $list.")

            logDebug("BaseWriteApplicationUseCase", "Splitting blob to application data record completed")

            return list
        }

        /**
         * To validate the maximum allowed size.
         *
         * @param list A list of [AppDataRecord] to validate upon passed data.
         * @return ValidationResult Instance of [ValidationResult] with a success or failure code.
         */
        @JvmStatic protected fun validateSize(list: List<AppDataRecord>): ValidationResult {
            // 50 records of up to 32 bytes make the 1600-byte limit named in the message. 51 or
            // more records return code 715, and the records' actual byte sizes are not checked
            // here.
            return if (list.size > 50) {

                AppLogger.error(
                    "BaseWriteApplicationUseCase",
                    "Application data size exceeds. Please ensure that it is under or 1600 Bytes."
                )

                ValidationResult(
                    715,
                    "Application data size exceeds. Please ensure that it is under or 1600 Bytes."
                )
            } else ValidationResult()
        }

        /**
         * To validate the record chunk size.
         *
         * @param list A list of [AppDataRecord] to validate upon passed data.
         * @return ValidationResult Instance of [ValidationResult] with a success or failure code.
         */
        @JvmStatic protected fun validateRecords(list: List<ApplicationRecord>):
                Pair<ValidationResult, List<AppDataRecord>?> {

            logDebug("BaseWriteApplicationUseCase", "Validate record size started")

            val arrayListOf = arrayListOf<AppDataRecord>()

            for (applicationRecord in list) {

                // Each record must hold at most 32 bytes and have an index from 0 to 49, which
                // matches the 50-record limit in validateSize. The first record that breaks this
                // stops the loop and returns code 719 with a null list, so no partial list is
                // returned. Duplicate indices are not rejected.
                if (applicationRecord.chunk.size > 32 || applicationRecord.index > 49 || applicationRecord.index < 0)

                    return ValidationResult(
                        719,
                        "Writing application data failed: chunk size should be <= 32 byte and index range 0..49."

                    ) to null

                arrayListOf.add(
                    AppDataRecord(
                        index = applicationRecord.index,
                        chunk = applicationRecord.chunk
                    )
                )
            }

            logDebug("BaseWriteApplicationUseCase", "Validate record size completed")

            // An empty input list passes and gives an empty record list.
            return ValidationResult() to arrayListOf
        }
    }
}
