/*
 * Verifies a card passcode: it validates the request, then asks the card repository to check the
 * passcode and maps the answer to a VerifyPasscodeResponse. Validation stores the card profile in
 * cardProfileEntity, and execute reads that field afterwards, so validate must succeed before the
 * repository call. Each outcome is written to the logger and also saved as a KPI log through
 * logResult, with any validation or repository error attached.
 */
package o

import com.sylatix.compass.domain.models.card.CardOperationMode
import com.sylatix.compass.kernel.core.report.KpiLogsUtils
import com.sylatix.compass.kernel.core.util.EventType
import com.sylatix.compass.kernel.core.util.TransactionType
import com.sylatix.compass.model.biometrictoken.FormFactor
import com.sylatix.compass.model.card.CardRequest
import com.sylatix.compass.model.card.Counter
import com.sylatix.compass.model.card.VerifyPasscodeResponse

internal class CardVerifyPasscodeUseCase(
    cardRepository: CardRepository,
    private val userProfileRepository: UserProfileRepository,
    dataSourceProvider: DataSourceProvider,
    private val reportingLogsRepository: ReportingLogsRepository
) : BaseCardUseCase(cardRepository, dataSourceProvider) {

    /**
     * Set only inside validate, from the allowable accounts' builder or from the loaded card, and
     * it is lateinit, so reading it before it is set throws.
     */
    private lateinit var cardProfileEntity: `AccountPicker$AccountChooserOptions$Builder`

    suspend fun execute(
        request: CardRequest,
        allowableAccounts: AllowableAccounts = AllowableAccounts()
    ): ApiResult<VerifyPasscodeResponse> {
        // The request is logged through a copy whose passcode is masked, so the request itself
        // keeps the real passcode for verification.
        Logger.log(TAG, "Request: " + request.copy(passcode = maskPasscode(request.passcode)))
        log(TAG, "Execution started")
        log(TAG, "Validation started")

        val validationResult = validate(request, allowableAccounts)
        log(TAG, "Validation completed")

        // Code 0 counts as passing validation, and any other code skips the repository call
        // entirely.
        return when (validationResult.code) {
            0 -> {
                when (val result = cardRepository.verifyPasscode(request.passcode!!)) {
                    is ApiResult.Success -> {
                        // The rid is derived from the profile's card id and the program guid, so
                        // only the success KPI entry carries this generated rId.
                        val rid = UserProfileRepository.generateAccountId(cardProfileEntity.cardId!!, request.programGuid!!)
                        Logger.log(TAG, "Passcode verified")
                        logResult(request.copy(rID = rid), cardProfileEntity, null)

                        ApiResult.Success(VerifyPasscodeResponse(rid = rid, status = true, counter = null))
                    }
                    is ApiResult.Failure -> {
                        val error = result.error
                        Logger.log(TAG, "Passcode verification failed with ${describe(error)}")

                        // Code 712 becomes a successful response with status false and a counter
                        // rather than an error, for example a message of "2" gives retryCount 2,
                        // and a null or non-numeric message gives 0.
                        if (error.code == 712) {
                            // The error message carries the remaining retry count.
                            val retryCount = error.message?.toIntOrNull() ?: 0
                            logResult(request, cardProfileEntity, ValidationResult(error.code, "Retry count: $retryCount"))

                            ApiResult.Success(
                                VerifyPasscodeResponse(
                                    rid = null,
                                    status = false,
                                    counter = Counter(retryCount = retryCount)
                                )
                            )
                        } else {
                            // Any other repository error is logged and then returned unchanged as
                            // the Failure.
                            logResult(request, cardProfileEntity, ValidationResult(error.code, error.message))
                            result
                        }
                    }
                }
            }
            else -> {
                Logger.log(TAG, formatError(validationResult))
                // No profile is passed here because validation may have stopped before
                // cardProfileEntity was set.
                logResult(request, null, validationResult)

                validationResult.toErrorResult()
            }
        }
    }

    /**
     * Returns the shared passcode check's result as soon as its code is non-zero, and only
     * otherwise runs the card profile's "Passcode" validators.
     */
    private suspend fun validate(request: CardRequest, allowableAccounts: AllowableAccounts): ValidationResult {
        val common = RegistrationMethods().apply {
            validators.add(PasscodeValidator(request.passcode))
        }.execute()

        if (common.code != 0) return common

        // Outside SINGLE mode the profile comes from the caller's builder, which must be non-null
        // there, while SINGLE mode loads the card with full validation.
        return if (allowableAccounts.operationMode != CardOperationMode.SINGLE) {
            cardProfileEntity = allowableAccounts.builder!!
            validatorsFor(cardProfileEntity)["Passcode"].execute()
        } else {
            when (val cardResult = loadCard(request = request, validateEverything = true, isSingle = true)) {
                is ApiResult.Success -> {
                    cardProfileEntity = cardResult.data!!
                    validatorsFor(cardProfileEntity)["Passcode"].execute()
                }
                is ApiResult.Failure -> cardResult.error as ValidationResult
            }
        }
    }

    /**
     * Builds one KPI entry for passcode verification on the card form factor, in which the profile
     * fields are null when cardProfile is null and the profile id goes through protectId.
     */
    private fun logResult(request: CardRequest, cardProfile: `AccountPicker$AccountChooserOptions$Builder`?, validationResult: ValidationResult?) {
        KpiLogsUtils.saveKpiLogs(
            request = KpiLogsUtils.SaveKpiLogsRequest(
                basicDataRequest = KpiLogsUtils.BasicDataRequest(
                    programGuid = request.programGuid,
                    rId = request.rID,
                    reliantApplicationGuid = request.reliantAppGuid
                ),
                profileDataRequest = KpiLogsUtils.ProfileDataRequest(
                    cpAccountId = cardProfile?.profileId?.protectId(),
                    consumerDeviceNumber = cardProfile?.cardId,
                    modalityName = cardProfile?.cardProfile()?.names,
                    authType = cardProfile?.cardProfile()?.accounts
                ),
                transactionType = TransactionType.VERIFICATION_PASSCODE,
                formFactor = FormFactor.CARD,
                eventType = EventType.VERIFICATION,
                error = validationResult
            ),
            reportingLogsRepository = reportingLogsRepository
        )
    }

    companion object {
        private const val TAG = "VerifyPasscodeUseCase"
    }
}
