/*
 * Runs an SVA operation against a card and returns either a mapped error or a result holding the
 * signing input and its signature. execute first loads the program configuration, then calls
 * validate, which also sets accountChooserOptions, and then runs either a program-space write
 * check or a request check before submitting the operation to cardRepository. On success, the
 * amount, current date, current time, card counter and cryptogram are packed into one byte array,
 * which svaIntegrityKeyDataSource signs. logKpi reads both instance fields, so they must be set
 * for the current call before it runs.
 */
package core

import o.AppLog
import o.ApiResult as Result
import com.sylatix.compass.base.Actions
import com.sylatix.compass.data.model.ProgramConfigurationResult
import com.sylatix.compass.data.model.service.response.ProgramSpaceAccess
import com.sylatix.compass.domain.models.card.CardOperationMode
import com.sylatix.compass.kernel.core.report.KpiLogsUtils
import com.sylatix.compass.kernel.core.util.EventType
import com.sylatix.compass.kernel.core.util.TransactionType
import com.sylatix.compass.model.biometrictoken.FormFactor
import com.sylatix.compass.model.card.CardRequest
import com.sylatix.compass.model.sva.SVAOperationResult
import java.nio.ByteBuffer
import java.util.Arrays
import java.util.Calendar
import java.util.Date
import java.util.Locale

class SVAOperationUseCase(
    cardRepository: CardRepository,
    dataSourceProvider: DataSourceProvider,
    private val reportingLogsRepository: ReportingLogsRepository,
    private val deviceConfigDataSource: DeviceConfigDataSource,
    private val svaIntegrityKeyDataSource: SvaIntegrityKeyDataSource,
) : BaseCardActivity(cardRepository, dataSourceProvider) {
    /**
     * Set by validate, either from loadAccountPair in SINGLE mode or from the options' builder
     * otherwise; logKpi reads it for the device number and account id.
     */
    private var accountChooserOptions: CardProgram? = null
    /**
     * Reloaded on every execute call, and null when the request has no programGuid;
     * checkProgramConfig and the on-soil restriction flag in logKpi both read it.
     */
    private var programConfig: ProgramConfigurationResult? = null
    suspend fun execute(
        request: CardRequest,
        account: SvaAccount,
        accounts: SvaAccountOptions = SvaAccountOptions()
    ): Result<SVAOperationResult> {
        AppLog.d(
            tag = "SVAOperationUseCase",
            message = "Request: $request ${toLogString(account.toString())}"
        )
        logStep("SVAOperationUseCase", "Execution started")
        // Cleared first so that a validation failure logs KPIs with null profile data rather than
        // with the previous call's account options.
        accountChooserOptions = null
        programConfig =
            request.programGuid?.let { loadProgramConfig(programGuid = it) }

        logStep("SVAOperationUseCase", "Validation started")
        val validation = validate(request, account, accounts)
        logStep("SVAOperationUseCase", "Validation completed")
        // A nonzero code means failure; this is the only failure path that logs KPIs before the
        // operation is submitted.
        if (validation.code != 0) {
            logKpi(request, account, validation)
            AppLog.d(tag = "SVAOperationUseCase", message = toErrorLog(validation))

            return toResultLog(validation)
        }
        // For ProgramSVAOperation, the key is resolved from programGuid (the !! throws if it is
        // null) and WRITE access is checked; any other action uses the request's own
        // reliantAppGuid and the general request check.
        val (reliantAppGuid, programSpaceValidation) =
            if (request.action == Actions.ProgramSVAOperation.name) {
                Pair(
                    resolveKey(programGuid = request.programGuid!!),
                    checkProgramSpaceAccess(request, programSpaceAccess = ProgramSpaceAccess.WRITE)
                )
            } else {
                Pair(
                    request.reliantAppGuid,
                    checkRequest(cardRequest = request)
                )
            }
        // This failure returns without a KPI log, unlike the validation failure above.
        if (programSpaceValidation.code != 0) {
            AppLog.d(tag = "SVAOperationUseCase", message = toErrorLog(programSpaceValidation))
            return toResultLog(programSpaceValidation)
        }
        AppLog.i(tag = "SVAOperationUseCase", message = "SVA Operations Request: $account")
        // The signature is the first 16 characters of the alias device id's string form, so that
        // string must be at least 16 characters long or substring throws.
        val result = cardRepository.submitOperation(
            reliantAppGuid = reliantAppGuid!!,
            svaRequest = account,
            signature = deviceConfigDataSource.cache.entity?.aliasDeviceId.toString().substring(0..15)
        )

        val result1: Result<SVAOperationResult> = when (result) {
            is Result.Failure -> {
                result.logFailure("SVAOperationUseCase")
                // Map operation error codes to SVA-specific errors
                val errorResult = when (result.error.code()) {
                    743 -> Result.Error(
                        ValidationResult(723, "Card Security Check Failed")
                    )

                    746 -> Result.Error(
                        ValidationResult(
                            726,
                            "Requested SVA with ${account.type} is not available for this program on the card"
                        )
                    )

                    749 -> Result.Error(
                        ValidationResult(727, "SVA Operation failed due to wrong input parameters")
                    )

                    751 -> Result.Error(
                        ValidationResult(728, "SVA Operation Declined")
                    )

                    else -> result
                }
                // The KPI entry uses the code and message of the result actually returned, so 743
                // is reported as 723.
                logKpi(
                    request,
                    account,
                    ValidationResult(errorResult.error.code(), errorResult.error.message())
                )
                errorResult
            }

            is Result.Success -> {
                val result: SignatureResult = result.data
                AppLog.i(tag = "SVAOperationUseCase", message = "SVA Operation Response: $result")
                logStep("SVAOperationUseCase", "Result processing started")
                // Signing input: amount | date (YYMMDD) | time (HHMMSS) | counter | cryptogram
                val amountBytes = ByteEncoder.encode(account.amount, 5)
                val calendar = Calendar.getInstance()
                // Gives a two-digit year counted from 2000, for example 2025 becomes 25; a year
                // before 2000 aborts with an exception.
                val year = calendar.get(Calendar.YEAR) - 2000
                if (year < 0) {
                    throw UnsupportedOperationException("Year can not be negative value")
                }
                // Calendar.MONTH is zero-based, hence the +1; for 7 March 2025 this is 25*10000 +
                // 3*100 + 7 = 250307, encoded in 3 bytes.
                val dateBytes = ByteEncoder.encode(
                    year * 10000 + (calendar.get(Calendar.MONTH) + 1) * 100 + calendar.get(Calendar.DAY_OF_MONTH),
                    3
                )
                // Copies the instant from calendar so that the date and time fields come from the
                // same moment; 14:05:09 becomes 140509 in 3 bytes.
                val timeCalendar = Calendar.getInstance()
                timeCalendar.time = calendar.time
                val timeBytes = ByteEncoder.encode(
                    timeCalendar.get(Calendar.HOUR_OF_DAY) * 10000 +
                        timeCalendar.get(Calendar.MINUTE) * 100 +
                        timeCalendar.get(Calendar.SECOND),
                    3
                )
                // The transaction counter comes from the card's response and is encoded in 4
                // bytes.
                val counterBytes = ByteEncoder.encode(result.count, 4)
                // The order is amount, date, time, counter, then cryptogram; with the requested
                // widths the array is 15 bytes plus the cryptogram length.
                val encryptedData = ByteBuffer.allocate(
                    amountBytes.size + dateBytes.size + timeBytes.size + counterBytes.size + result.bytes.size
                ).put(amountBytes).put(dateBytes).put(timeBytes).put(counterBytes).put(result.bytes).array()
                AppLog.i(
                    tag = "SVAOperationUseCase",
                    message = "Signing Input - ByteBuffer: ${Arrays.toString(encryptedData)}"
                )
                val amountHex = ByteEncoder.toHex(amountBytes)
                val dateHex = ByteEncoder.toHex(dateBytes)
                val timeHex = ByteEncoder.toHex(timeBytes)
                val counterHex = ByteEncoder.toHex(counterBytes)
                logStep("SVAOperationUseCase", "Result processing completed")
                AppLog.i(tag = "SVAOperationUseCase", message = "Amount in Byte Array: ${Arrays.toString(amountBytes)}")
                AppLog.i(tag = "SVAOperationUseCase", message = "Amount in Hex: $amountHex")
                AppLog.i(tag = "SVAOperationUseCase", message = "Date in Byte Array: ${Arrays.toString(dateBytes)}")
                AppLog.i(tag = "SVAOperationUseCase", message = "Date in Hex: $dateHex")
                AppLog.i(tag = "SVAOperationUseCase", message = "Time in Byte Array: ${Arrays.toString(timeBytes)}")
                AppLog.i(tag = "SVAOperationUseCase", message = "Time in Hex: $timeHex")
                AppLog.i(
                    tag = "SVAOperationUseCase",
                    message = "TransactionCount in Byte Array: ${Arrays.toString(counterBytes)}"
                )
                AppLog.i(tag = "SVAOperationUseCase", message = "TransactionCount in Hex: $counterHex")
                AppLog.i(
                    tag = "SVAOperationUseCase",
                    message = "Cryptogram Value Byte Array: ${Arrays.toString(result.bytes)}"
                )
                // A signing failure does not fail the operation: it is logged, signedData becomes
                // null, and a Success result is still returned.
                val signature = try {
                    svaIntegrityKeyDataSource.sign(
                        data = encryptedData,
                        reliantAppGuid = request.reliantAppGuid!!
                    )
                } catch (e: Exception) {
                    AppLog.e(
                        tag = "SVAOperationUseCase",
                        message = "Transaction successful but crypto signing failed due to internal error",
                        throwable = e
                    )
                    null
                }
                // The key id from the card response is passed on as the POI device id.
                val operationResult =
                    SVAOperationResult(
                        signingInput = encryptedData,
                        signedData = signature,
                        poiDeviceId = result.keyId
                    )
                AppLog.i(tag = "SVAOperationUseCase", message = "SVA Operations Success: $operationResult")
                AppLog.d(tag = "SVAOperationUseCase", message = "SVA Operations Successful")
                // A null error marks this KPI entry as a successful operation.
                logKpi(request, account, null)
                Result.Success(operationResult)
            }
        }

        return result1
    }

    /**
     * Checks run in order and the first nonzero result is returned. A missing type, builder or
     * programGuid throws NullPointerException instead of producing a code. On a pass, it returns a
     * default ValidationResult, which execute treats as success.
     */
    private suspend fun validate(
        cardRequest: CardRequest,
        svaAccount: SvaAccount,
        svaAccountOptions: SvaAccountOptions,
    ): ValidationResult {
        // SINGLE mode runs the basic request check (including the RID), the program config check
        // and the account-pair checks; any other mode takes the account options directly from the
        // builder.
        if (svaAccountOptions.operationMode == CardOperationMode.SINGLE) {
            val basicValidationResult = validateRequest(cardRequest = cardRequest, checkRid = true)
            if (basicValidationResult.code != 0) {
                return basicValidationResult
            }
            val programConfigValidationResult =
                checkProgramConfig(cardRequest = cardRequest, programConfig = programConfig)
            if (programConfigValidationResult.code != 0) {
                return programConfigValidationResult
            }
            // The first element of the pair is the validation outcome; its second element, the
            // options, is used only when that outcome passed.
            val openChooserOptionsResult = loadAccountPair()
            if (openChooserOptionsResult.first.code != 0) {
                return openChooserOptionsResult.first
            }
            val openChooserOptions =
                openChooserOptionsResult.second ?: throw NullPointerException()

            val accountChooserOptionsPair =
                openChooserOptions.toChannelPair()

            val paymentsAppValidationResult = validateAccountOptions(
                accountOptions = openChooserOptions,
                accountChooserOptionsPair = accountChooserOptionsPair,
                programGuid = cardRequest.programGuid ?: throw NullPointerException()
            )

            if (paymentsAppValidationResult.code != 0) {
                return paymentsAppValidationResult
            }
            // Stored only after every SINGLE-mode check has passed.
            accountChooserOptions = openChooserOptions
        } else {
            accountChooserOptions =
                svaAccountOptions.builder ?: throw NullPointerException()
        }
        logStep("SVAOperationUseCase", "Validating SVAEntity started")
        // The chain holds the SVA type check followed by the amount check, and result() gives
        // their combined outcome.
        val svaValidationChain: ValidationChain = SvaValidationChain()
        svaValidationChain.validations.add(
            SVAValidation(
                appGroupGuid = svaAccount.type ?: throw NullPointerException()
            )
        )
        svaValidationChain.validations.add(AmountValidation(svaAccount.amount))
        val svaValidationResult = svaValidationChain.result()
        logStep("SVAOperationUseCase", "Validating SVAEntity completed")
        if (svaValidationResult.code != 0) {
            return svaValidationResult
        }
        // Needs accountChooserOptions, which both branches above either set or throw on, and
        // validates the program operations for the request's programGuid.
        val programOperationsValidationResult =
            cardRequest.toBinder()
                .validate(
                    accountChooserOptions = accountChooserOptions ?: throw NullPointerException(),
                    programGuid = cardRequest.programGuid ?: throw NullPointerException(),
                ).result()
        if (programOperationsValidationResult.code != 0) {
            return programOperationsValidationResult
        }
        return ValidationResult()
    }

    /**
     * Builds one KPI record from the request, the current account options and the operation;
     * passing null as the error records success.
     */
    private fun logKpi(
        cardRequest: CardRequest,
        svaAccount: SvaAccount,
        error: ValidationResult?,
    ) {
        val cardInfo = KpiLogsUtils.BasicDataRequest(
            programGuid = cardRequest.programGuid,
            rId = cardRequest.RID,
            reliantApplicationGuid = cardRequest.reliantAppGuid
        )
        val programInfo = KpiLogsUtils.ProfileDataRequest(
            consumerDeviceNumber = accountChooserOptions?.icon?.toIconKey(),
            cpAccountId = accountChooserOptions?.guid,
        )
        val transactionInfo =
            KpiLogsUtils.SvaDataRequest(
                svaOperation = svaAccount.operation.name.lowercase(Locale.ENGLISH),
                svaAmount = svaAccount.amount,
            )
        KpiLogsUtils.saveKpiLogs(
            request = KpiLogsUtils.SaveKpiLogsRequest(
                basicDataRequest = cardInfo,
                profileDataRequest = programInfo,
                transactionType = TransactionType.SVA,
                formFactor = FormFactor.CARD,
                eventType = EventType.CARD_OPERATIONS,
                error =
                    error,
                svaDataRequest = transactionInfo,
                isOnSoilTransactionRestricted = programConfig?.onSoilTransactionType?.any {
                    it.equals(TransactionType.SVA.type, ignoreCase = true)
                } == true
            ),
            reportingLogsRepository = reportingLogsRepository
        )
    }

    companion object
}
