/*
 * Validates a batch card operation request and saves a KPI log describing how the batch went.
 * execute clears the stored card, runs validateRequest and returns either the failure as an
 * ErrorInfo or the card that validation stored. The cardDetails field is state shared across
 * calls, because logBatchResult later reads its id and label for the report. handleResult is where
 * logging starts: a success value must be a BatchOperationResponseV1, and a failure is logged as a
 * batch in which no operation ran.
 */
package o

import com.sylatix.compass.kernel.core.report.KpiLogsUtils
import com.sylatix.compass.kernel.core.report.KpiLogsUtils.BatchOperationStatus
import com.sylatix.compass.kernel.core.report.KpiLogsUtils.OperationStatus
import com.sylatix.compass.kernel.core.util.EventType
import com.sylatix.compass.kernel.core.util.TransactionType
import com.sylatix.compass.model.batch.response.ExecutionStatus
import com.sylatix.compass.model.batchV1.BatchOperationRequestV1
import com.sylatix.compass.model.batchV1.OperationsV1
import com.sylatix.compass.model.batchV1.response.BatchOperationResponseV1
import com.sylatix.compass.model.biometrictoken.FormFactor

internal class BatchCardOperationUseCaseV1(
    cardRepository: CardRepository,
    private val commonCardValidation: CommonCardValidation,
    private val userProfileRepository: UserProfileRepository,
    dataServiceProvider: DataServiceProvider,
    private val reportingLogsRepository: ReportingLogsRepository
) : BaseCardOperationUseCase(cardRepository, dataServiceProvider) {

    /**
     * Set only at the end of a fully successful validateRequest and cleared at the start of each
     * execute. When validation failed it stays null, so the KPI log carries no card id or label.
     */
    private var cardDetails: CardInfo? = null
    private val tag = "BatchCardOperationUseCaseV1"

    suspend fun execute(request: BatchOperationRequestV1): Result<Any> {
        logMessage(tag, "Execution started")
        // Cleared first so that a card from an earlier successful run cannot reach this run's
        // result or its KPI log when validation fails.
        cardDetails = null
        logMessage(tag, "Validating request param started")
        val commonValidationResult = validateRequest(request)
        if (commonValidationResult.code != 0) {
            // The cast assumes that every failing ValidationResult coming out of validateRequest
            // is an ErrorInfo. Any other subtype with a nonzero code would throw
            // ClassCastException here.
            val errorInfo = commonValidationResult as ErrorInfo
            Logger.log(tag, errorInfo.buildErrorMessage())
            return Result.Failure(errorInfo)
        }
        Logger.log(tag, "BatchCard validation perform successfully")
        // The assertion holds because validateRequest returns a zero code only from its final
        // line, right after it assigns cardDetails.
        val cardInfo = cardDetails!!
        return Result.Success(cardInfo)
    }

    /**
     * Runs the checks in this order: operation list, each distinct program, reliant app GUID,
     * operation priority, card loading, then the blacklist. It returns the first result with a
     * nonzero code, and returns a zero-code ValidationResult only when every check passes.
     */
    private suspend fun validateRequest(request: BatchOperationRequestV1): ValidationResult {
        // Validate Operation List
        var validation = ValidatorChain().apply {
            validators.add(OperationListValidator(request.operations))
        }.validate()
        if (validation.code != 0) {
            return validation
        }

        // Validate programGuid
        val programGuidList = request.operations.map { it.programGuid }.distinct()
        for (programGuid in programGuidList) {
            //Validate programGuid
            validation = ValidatorChain().apply {
                validators += ProgramGuidValidator(programGuid)
            }.validate()

            if (validation.code != 0) {
                return validation
            }
            //  Fetch program configuration
            val programConfig = loadProgramConfiguration(programGuid)

            // Validate program configuration
            validation = ValidatorChain().apply {
                validators += ProgramConfigValidator(programConfig)
                validators += ProgramSvaValidator(programConfig)
            }.validate()

            if (validation.code != 0) {
                return validation
            }
        }
        // Validate reliantAppGuid
        validation = ValidatorChain().apply {
            validators.add(ReliantAppGuidValidator(request.reliantAppGuid))
        }.validate()
        if (validation.code != 0) {
            return validation
        }
        // Validate priority of operations
        validation = ValidatorChain().apply {
            validators += BatchPriorityValidator(request.operations)
        }.validate()
        if (validation.code != 0) {
            return validation
        }
        // Fetch card details
        // validate card details
        val (result, cardInfo) = loadCardDetails()
        if (result.code != 0) {
            return result
        }
        // Throws if loading reported success without a card. After this line, cardInfo is
        // smart-cast to non-null for the calls below.
        cardInfo!!
        // Check whether the card is blacklisted
        val sessionResultPair = buildSessionPair(cardInfo)
        val isBlacklisted = checkBlacklist(
            cardInfo = cardInfo, sessionPair = sessionResultPair,
            reason = ""
        )
        Logger.logDebug(tag, "isBlacklisted $isBlacklisted")

        // checkBlacklist reports through a ValidationResult; a nonzero code stops validation
        // before the card is stored.
        if (isBlacklisted.code != 0) {
            return isBlacklisted
        }

        cardDetails = cardInfo
        return ValidationResult()
    }

    /**
     * Builds one KPI entry per operation and saves a single batch log. A non-null validationResult
     * or a null receiver sends every requested operation down the not-executed path; otherwise the
     * response's own per-operation results are read.
     */
    private fun BatchOperationResponseV1?.logBatchResult(
        request: BatchOperationRequestV1,
        isSuccess: Boolean,
        validationResult: ValidationResult? = null
    ) {
        var sva = false
        val isValidationSuccess = validationResult == null
        val result = mutableListOf<KpiOperationModel>()
        if (this == null || !isValidationSuccess) {
            request.operations.forEach { operationV1 ->
                val operation = operationV1::class.java.simpleName
                val status = OperationStatus.NOT_EXECUTED.value
                val kpiOperationModel = KpiOperationModel(operation, status)
                result.add(kpiOperationModel)
                // For the listed SVA-related types, the operation's program config is searched for
                // an SVA on-soil transaction type, ignoring case. Once the flag is true, later
                // operations skip this lookup. On the results path below the flag stays false.
                if (!sva && (operationV1 is OperationsV1.ReadSVA || operationV1 is OperationsV1.SvaList || operationV1 is OperationsV1.CreateEVoucherSva || operationV1 is OperationsV1.CreateFinancialSva || operationV1 is OperationsV1.SvaOperation)) {
                    val programConfig = loadProgramConfiguration(operationV1.programGuid)
                    val soilTxnTypes = programConfig?.onSoilTransactionType
                    soilTxnTypes?.find {
                        it.equals(TransactionType.SVA.type, ignoreCase = true)
                    }?.let {
                        sva = true
                    }
                }
            }
        } else {
            data.forEach { batchOperationResultV1 ->
                val operation = batchOperationResultV1.operation::class.java.simpleName
                val operationResult = batchOperationResultV1.result
                var operationErrorCode: String? = null
                var operationStatus: String? = null
                val operationErrorDetail: String?
                operationErrorDetail = if (batchOperationResultV1.executionStatus === ExecutionStatus.EXECUTED) {
                    if (operationResult.isSuccess) {
                        operationStatus = OperationStatus.SUCCESS.value
                        null
                    } else {
                        operationStatus = OperationStatus.ERROR.value
                        operationErrorCode = operationResult.code.toString()
                        operationResult.msg
                    }
                } else {
                    operationStatus = OperationStatus.NOT_EXECUTED.value
                    null
                }
                val kpiOperationModel = KpiOperationModel(
                    operation, operationStatus, operationErrorCode, operationErrorDetail
                )
                result.add(kpiOperationModel)
            }
        }
        // A validation failure overrides isSuccess: isSuccess true with a validationResult still
        // logs FAILURE. When validation passed, isSuccess true gives SUCCESS and false gives
        // PARTIAL_SUCCESS.
        val batchOperationStatus: String = if (isSuccess && isValidationSuccess) {
            BatchOperationStatus.SUCCESS.value
        } else if (!isValidationSuccess) {
            BatchOperationStatus.FAILURE.value
        } else {
            BatchOperationStatus.PARTIAL_SUCCESS.value
        }
        // Only the reliant app GUID is logged; the program GUID stays null.
        val header = KpiLogsUtils.BasicDataRequest(
            null,
            reliantApplicationGuid = request.reliantAppGuid
        )
        var cardId: String? = null
        val id = cardDetails?.id
        if (id != null) {
            cardId = id.formatCardId()
        }
        val cardLabel: String? = cardDetails?.label
        val reportingLogsData = KpiLogsUtils.ProfileDataRequest(consumerDeviceNumber = cardId, cpAccountId = cardLabel)

        val batchSteps = KpiReportOperationDetailsModel(
            operationStatus = batchOperationStatus,
            continueOnError = request.shouldContinueOnError,
            reportOperations = result
        )

        // The validation error, if any, is stored as the log's error, and the SVA flag is stored
        // as the on-soil restriction.
        KpiLogsUtils.saveKpiLogs(
            KpiLogsUtils.SaveKpiLogsRequest(
                basicDataRequest = header,
                profileDataRequest = reportingLogsData,
                transactionType = TransactionType.BATCH_CARD_OPERATIONS_V1,
                formFactor = FormFactor.CARD,
                eventType = EventType.CARD_OPERATIONS,
                error = validationResult,
                kpiOperationDetailsModel = batchSteps,
                isOnSoilTransactionRestricted = sva,
            ),
            reportingLogsRepository
        )
    }

    /**
     * On success, the value is cast to BatchOperationResponseV1 and logged with the caller's
     * isSuccess. On failure, the error's code and message become the validation result, so the log
     * shows FAILURE with every operation NOT_EXECUTED.
     */
    fun handleResult(
        result: Result<*>,
        request: BatchOperationRequestV1,
        isSuccess: Boolean
    ) {
        when (result) {
            is Result.Success<*> -> {
                (result.value as BatchOperationResponseV1).logBatchResult(request, isSuccess)
            }

            is Result.Failure -> {
                // A null response makes logBatchResult build its entries from the request on the
                // not-executed path.
                var batchOperationResponseV1: BatchOperationResponseV1? = null
                batchOperationResponseV1.logBatchResult(
                    request,
                    false,
                    ValidationResult(result.error.code, result.error.message)
                )
            }
        }
    }
}
