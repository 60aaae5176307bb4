/*
 * Checks a batch card operation request and records the outcome of a batch run in KPI logs.
 * execute first loads the program configuration. It then runs a fixed chain of checks: operation
 * count, common card checks, program, operation priority, card detail loading and blacklist. The
 * first result with a non-zero code becomes the failure. Only when every check passes is the card
 * stored and returned. handleResult later turns a batch response or an error into per-operation
 * KPI records. Those records read the card and configuration left by execute on the same instance.
 */
package app

import com.sylatix.compass.data.model.ProgramConfigurationResult
import com.sylatix.compass.kernel.core.report.KpiLogsUtils
import com.sylatix.compass.kernel.core.util.EventType
import com.sylatix.compass.kernel.core.util.TransactionType
import com.sylatix.compass.model.batch.BatchOperationRequest
import com.sylatix.compass.model.batch.Operations
import com.sylatix.compass.model.batch.response.BatchOperationResponse
import com.sylatix.compass.model.batch.response.ExecutionStatus
import com.sylatix.compass.model.biometrictoken.FormFactor
import o.KpiReportOperationDetailsModel
import o.Result as Result2

/**
 * Carries state between calls: the two fields below are written during execute and read afterwards
 * by reportBatch and isSvaOperation.
 */
class BatchCardOperationUseCase(
        cardRepository: CardRepository,
        private val commonCardValidation: CommonCardValidation,
        private val userProfileRepository: UserProfileRepository,
        dataServiceProvider: DataServiceProvider,
        private val reportingLogsRepository: ReportingLogsRepository
) : BaseCardOperationUseCase(cardRepository, dataServiceProvider) {
    /**
     * Written only at the end of a fully passing validation, so a failed execute leaves the
     * previous value in place. reportBatch treats null as no profile data.
     */
    private var cardDetails: CardDetails? = null
    /**
     * Replaced at the start of every execute. When it is null, isSvaOperation reports false for
     * every operation.
     */
    private var programConfiguration: ProgramConfigurationResult? = null

    suspend fun execute(request: BatchOperationRequest): Result2<Any> {
        logMessage(TAG, "Execution started")
        // Must come before validateRequest, because validateProgram reads this field.
        programConfiguration = fetchProgramConfiguration(request.programGUID)

        logMessage(TAG, "Validating request param started")
        val validationResult = validateRequest(request)

        // A code of 0 means every check passed. Any other code ends execution here with a failure.
        if (validationResult.code != 0) {
            val error = validationResult as ValidationError
            AppLogger.info(TAG, RequestMapper.toLogMessage(error))
            return Result2.Failure(error)
        }

        AppLogger.info(TAG, "BatchCard validation perform successfully")
        // Non-null here, because validateRequest assigns cardDetails just before it returns the
        // default result with code 0.
        return Result2.Success(cardDetails!!)
    }

    // ─── Request Validation ───

    private suspend fun validateRequest(request: BatchOperationRequest): ValidationResult {
        // 1. Input validation (local)
        val inputResult = ValidationChain().apply {
            // Steps run in order and each returns on its first non-zero code, so later steps,
            // including the card fetch, run only for requests that passed the earlier ones.
            validators.add(OperationsCountValidator(request.operations))
        }.validate()
        if (inputResult.code != 0) return inputResult

        // 2. Build CardRequest from BatchOperationRequest
        val cardRequest = RequestMapper.toCardRequest(request)

        // 3. Common validation
        val commonCardResult = validateCardRequest(
            cardRequest = cardRequest,
            shouldValidateSupportMultiDpan = true
        )
        if (commonCardResult.code != 0) return commonCardResult
        // This local value shadows the field and holds a validation result, not the configuration
        // itself.
        val programConfiguration = validateProgram(cardRequest, programConfiguration)
        if (programConfiguration.code != 0) return programConfiguration

        // 4. Operations priority validation
        val priorityResult = ValidationChain().apply {
            validators.add(OperationPriorityValidator(request.operations))
        }.validate()
        if (priorityResult.code != 0) return priorityResult

        // 5. Fetch card details
        val (fetchResult, details) = loadCardDetails()
        // details is used with !! below, which relies on loadCardDetails returning details
        // whenever the code is 0.
        if (fetchResult.code != 0) return fetchResult

        // 6. Blacklist pre-context + checks
        val blacklistContext = openBlacklistSession(details!!)
        // isSingleCardOperation is false to mark the batch case. programGuid is asserted non-null,
        // so the mapper must have set it.
        val blacklistCheckResult = checkBlacklist(
            cardDetails = details,
            blacklistContext = blacklistContext,
            isSingleCardOperation = false,
            programGuid = cardRequest.programGuid!!
        )
        AppLogger.debug(TAG, "isBlacklisted $blacklistCheckResult")
        if (blacklistCheckResult.code != 0) return blacklistCheckResult

        // Stored only after the blacklist check passes, so a rejected card is never kept for later
        // reporting.
        cardDetails = details

        return ValidationResult()


    }

    /**
     * A null response reports nothing. A Success is expected to carry a BatchOperationResponse,
     * and the cast fails otherwise.
     */
    fun handleResult(
            response: Result2<*>?,
            batchOperationRequest: BatchOperationRequest,
            resultSuccess: Boolean,
    ) {
        response?.let {
            when (it) {
                is Result2.Success -> {
                    val batchOperationResponse = it.data as BatchOperationResponse
                    reportBatch(
                            batchOperation = batchOperationResponse,
                            batchOperationRequest,
                            resultSuccess,
                            null
                    )
                }


                is Result2.Failure -> {
                    // On failure, every requested operation is reported as not executed. The
                    // error's code and message go into the report, with an empty string for a null
                    // message.
                    val error = it.error
                    val code = error.code
                    val msg = error.message ?: ""
                    reportBatch(
                            null, batchOperationRequest, isSuccessful = false,
                            ValidationResult(code, msg)
                    )
                }
            }
        }
    }

    private fun reportBatch(
            batchOperation: BatchOperationResponse?,
            batchOperationRequest: BatchOperationRequest,
            isSuccessful: Boolean,
            persoError: ValidationResult?
    ) {
        var containsSvaOperation = false
        val isPersoErrorNull = persoError == null
        val operations = mutableListOf<KpiOperationModel>()

        // Per-item outcomes come from the response only when there is a response and no error.
        // Otherwise the requested operations are listed instead.
        if (batchOperation != null && isPersoErrorNull) {
            for (item in batchOperation.data) {
                val operationName = item.operation::class.java.simpleName
                var status: String
                var errorCode: String? = null
                var errorMessage: String? = null

                // For example, an item that was EXECUTED but whose result has isSuccess false
                // becomes ERROR with its code and msg. An item that was never executed becomes
                // NOT_EXECUTED with null error fields.
                val isItemExecuted = item.executionStatus == ExecutionStatus.EXECUTED
                if (isItemExecuted) {
                    val isItemSuccessful = item.result.isSuccess
                    if (!isItemSuccessful) {
                        status = KpiLogsUtils.OperationStatus.ERROR.value
                        errorCode = item.result.code.toString()
                        errorMessage = item.result.msg
                    } else {
                        status = KpiLogsUtils.OperationStatus.SUCCESS.value
                    }
                } else {
                    status = KpiLogsUtils.OperationStatus.NOT_EXECUTED.value
                }

                operations.add(
                        KpiOperationModel(
                                name = operationName,
                                status = status,
                                errorId = errorCode,
                                errorLabel = errorMessage,
                        )
                )

                // Once set, the flag stays true. It only decides isOnSoilTransactionRestricted for
                // the whole batch.
                if (!containsSvaOperation && item.operation.isSvaOperation()) {
                    containsSvaOperation = true
                }
            }
        } else {
            //batchItem, if API error occurred
            for (item in batchOperationRequest.operations) {
                // The operation name is the simple name of the runtime class, so each Operations
                // subtype is reported by its class name.
                val operationName = item::class.java.simpleName
                operations.add(
                        KpiOperationModel(
                                name = operationName,
                                status = KpiLogsUtils.OperationStatus.NOT_EXECUTED.value,
                        )
                )

                if (!containsSvaOperation && item.isSvaOperation()) {
                    containsSvaOperation = true
                }
            }
        }

        // For example, isSuccessful true with no error gives SUCCESS. isSuccessful false with no
        // error gives PARTIAL_SUCCESS. Any persoError gives FAILURE, whatever isSuccessful is.
        val status =
            if (isSuccessful && isPersoErrorNull)
                KpiLogsUtils.BatchOperationStatus.SUCCESS.value
            else if (isPersoErrorNull)
                KpiLogsUtils.BatchOperationStatus.PARTIAL_SUCCESS.value
            else KpiLogsUtils.BatchOperationStatus.FAILURE.value
        // Both profile fields come from cardDetails and are null when no validation has passed on
        // this instance. allowedSha is encoded before it is sent.
        KpiLogsUtils.saveKpiLogs(
                request = KpiLogsUtils.SaveKpiLogsRequest(
                        basicDataRequest = KpiLogsUtils.BasicDataRequest(
                                programGuid = batchOperationRequest.programGUID,
                                reliantApplicationGuid = batchOperationRequest.reliantAppGuid,
                        ),
                        profileDataRequest = KpiLogsUtils.ProfileDataRequest(
                                consumerDeviceNumber = cardDetails?.allowedSha?.let { allowedSHA ->
                                    RequestMapper.encodeValue(
                                            allowedSHA
                                    )
                                },
                                cpAccountId = cardDetails?.allowedType
                        ),
                        transactionType = TransactionType.BATCH_CARD_OPERATIONS,
                        formFactor = FormFactor.CARD,
                        eventType = EventType.CARD_OPERATIONS,
                        error = persoError,
                        kpiOperationDetailsModel = KpiReportOperationDetailsModel(
                                operationStatus = status,
                                continueOnError = batchOperationRequest.shouldContinueOnError,
                                reportOperations = operations,
                        ),
                        isOnSoilTransactionRestricted = containsSvaOperation
                ),
                reportingLogsRepository = reportingLogsRepository
        )
    }

    /**
     * Returns true only when the operation is one of five SVA types and the program configuration
     * lists SVA among its on-soil transaction types, compared without regard to case.
     */
    private fun Operations.isSvaOperation(): Boolean {
        val isSvaOperation = (this is Operations.ReadSVA || this is Operations.SvaList ||
                this is Operations.CreateEVoucherSva || this is Operations.CreateFinancialSva ||
                this is Operations.SvaOperation)
        return isSvaOperation && programConfiguration?.onSoilTransactionType?.find {
            it.equals(TransactionType.SVA.type, ignoreCase = true)
        } != null
    }

    companion object {
        private const val TAG = "BatchCardOperationUseCase"
    }
}
