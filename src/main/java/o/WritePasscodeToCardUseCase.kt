/*
 * Writes a passcode to a card and, when the selected account's methods do not yet include a
 * passcode, also writes the passcode auth method to the card and the local account profile.
 * execute runs validate first, which fills the shared accountChooserOptionsBuilder field either
 * from a card read (SINGLE mode) or from the caller's options. Every later step reads that field.
 * Before the passcode write, a local account record is created if none exists. KPI events are
 * saved when validation fails, when the passcode write fails, and when the final result is a
 * success.
 */
package o

import app.AuthenticationMethod as AuthMethod
import app.CpCardManager
import app.updateAuthMethod
import core.CPAccountRepository
import com.sylatix.compass.data.datasource.local.entity.CPAccountEntity
import com.sylatix.compass.domain.models.card.CardOperationMode
import com.sylatix.compass.kernel.core.report.KpiLogsUtils
import com.sylatix.compass.kernel.core.util.EventType
import com.sylatix.compass.kernel.core.util.TransactionType
import com.sylatix.compass.model.biometrictoken.FormFactor
import com.sylatix.compass.model.card.CardRequest

internal class WritePasscodeToCardUseCase(cardRepository: CardRepository, cpCardManager: CpCardManager, userProfileRepo: CPAccountRepository, dataSourceProvider: DataSourceProvider, reportingLogsRepository: ReportingLogsRepository) : BaseUseCase(cardRepository, dataSourceProvider) {

    private val cpCardManager: CpCardManager
    private val cpAccountRepository: CPAccountRepository
    private val reportingLogsRepository: ReportingLogsRepository
    /**
     * Null until validate assigns it. The later `!!` uses in execute depend on validate having
     * returned errorCode 0, because that is the only path on which this field is guaranteed set.
     */
    private var accountChooserOptionsBuilder: `AccountPicker$AccountChooserOptions$Builder`? = null

    suspend fun execute(request: CardRequest, accounts: AccountOptions = AccountOptions()): ApiResult<Unit> {
        // Logs a copy of the request with the passcode replaced by the mask result rather than the
        // raw value.
        PersonalizationUpdateLogger.log(
            "WritePasscodeToCardUseCase",
            "Request: ${request.copy(passcode = mask(request.passcode))}"
        )
        logStep("WritePasscodeToCardUseCase", "Execution started")
        logStep("WritePasscodeToCardUseCase", "Validation started")
        val validation: ValidationResult = validate(request, accounts)
        logStep("WritePasscodeToCardUseCase", "Validation completed")
        // Any nonzero errorCode is a failure. The KPI event records that validation, and the same
        // validation is turned into the returned result.
        if (0 != validation.errorCode) {
            reportKpi(request, validation)
            return toResult(validation)
        }
        // When the methods lack Passcode, saveCpAccount makes sure a local account row exists
        // before the card write. The same check at the later branch decides whether the
        // auth-method write follows.
        if (!PersonalizationConfig.contains(
                accountChooserOptionsBuilder!!.valueOf.methods,
                AuthMethod.Passcode()
            )
        ) {
            saveCpAccount(accountChooserOptionsBuilder!!)
        }
        // Throws if the request has no passcode.
        var result: ApiResult<Unit> = cardRepository.writePasscode(request.passcode!!)
        val passcodeResult: ApiResult<Unit> = result
        // On success the card manager is notified with the builder's values. On error a KPI event
        // is saved with the error's code and message. In both cases result is left unchanged.
        when (passcodeResult) {
            is ApiResult.Success -> {
                cpCardManager.onPasscodeWritten(accountChooserOptionsBuilder!!.values)
            }
            is ApiResult.Error -> {
                reportKpi(request, ValidationResult(passcodeResult.error.code(), passcodeResult.error.message()))
            }
        }
        if (!PersonalizationConfig.contains(
                accountChooserOptionsBuilder!!.valueOf.methods,
                AuthMethod.Passcode()
            )
        ) {
            // If the passcode write failed, writeAuthMethod returns that error unchanged.
            // Otherwise it returns the outcome of the auth-method write.
            result = writeAuthMethod(
                result,
                accountChooserOptionsBuilder!!
            )
        }
        // A null validation in the KPI event marks a successful run. No success event is saved
        // when either card write returned an error.
        if (result is ApiResult.Success) {
            reportKpi(request, null)
        }
        return result
    }

    private suspend fun validate(
        request: CardRequest,
        accounts: AccountOptions
    ): ValidationResult {
        // The passcode check runs before any card access. A failure returns early and leaves
        // accountChooserOptionsBuilder untouched.
        val passcodeValidation: OptionalPendingResultImpl =
            RegistrationMethods()
        passcodeValidation.valueOf
            .add(PasscodeValidator(request.passcode))
        val validation: ValidationResult = passcodeValidation.HWType()
        if (0 != validation.errorCode) {
            return validation
        }
        // Only SINGLE mode reads the card. Any other mode takes the builder from the caller's
        // options, which throws if that builder is null.
        if (accounts.mode === CardOperationMode.SINGLE) {
            // The account is read from the card and the request's RID is checked against it.
            val cardResult =
                listenForCardEvents(request, readAccount = true)
            val cardValidation: ValidationResult
            cardValidation = when (cardResult) {
                is ApiResult.Error -> {
                    cardResult.error as ValidationResult
                }
                is ApiResult.Success -> {
                    accountChooserOptionsBuilder = cardResult.value!!
                    ValidationResult()
                }
            }
            if (0 != cardValidation.errorCode) {
                return cardValidation
            }
            // Checks the request's rID against the builder's ReaderException. The request must
            // carry a non-null rID, or the `!!` throws.
            val ridValidation: OnConnectionFailedListener =
                toRegistration(accountChooserOptionsBuilder!!)
            ridValidation.valueOf.add(
                RIdValidator(
                    ridValidation.ReaderException,
                    request.rID!!
                )
            )
            val ridResult: ValidationResult = ridValidation.HWType()
            if (0 != ridResult.errorCode) {
                return ridResult
            }
        } else {
            // No RID check happens on this path.
            accountChooserOptionsBuilder = accounts.builder!!
        }
        return ValidationResult()
    }

    private suspend fun writeAuthMethod(
        result: ApiResult<Unit>,
        builder: `AccountPicker$AccountChooserOptions$Builder`
    ): ApiResult<Unit> {
        // A failed passcode write is logged and returned as is, so no auth-method write is
        // attempted.
        when (result) {
            is ApiResult.Error -> {
                PersonalizationUpdateLogger.log(
                    "WritePasscodeToCardUseCase",
                    "Unable to write Passcode to card. " + describe(result.error)
                )
                return result
            }
            is ApiResult.Success -> {
                PersonalizationUpdateLogger.log(
                    "WritePasscodeToCardUseCase",
                    "Passcode successfully written to card"
                )
                // The card is given a one-element list holding only Passcode.
                val authMethods =
                    AuthMethods(mutableListOf(AuthMethod.Passcode()))
                PersonalizationUpdateLogger.info(
                    "WritePasscodeToCardUseCase",
                    "Passcode AuthMethod to update to card $authMethods"
                )
                val authResult: ApiResult<Unit> = cardRepository.writeAuthMethod(
                    builder.valueOf,
                    authMethods
                )
                // The local profile is updated only after the card accepts the auth method, so the
                // profile never records a method the card write rejected.
                when (authResult) {
                    is ApiResult.Success -> {
                        updateLocalProfile(builder)
                        PersonalizationUpdateLogger.log(
                            "WritePasscodeToCardUseCase",
                            "AuthMethod successfully written to card."
                        )
                    }
                    is ApiResult.Error -> {
                        PersonalizationUpdateLogger.log(
                            "WritePasscodeToCardUseCase",
                            "Unable to write Passcode AuthMethod to card. " + describe(
                                authResult.error
                            )
                        )
                        return authResult
                    }
                }
            }
        }
        // Reached only when both writes succeeded, so the passcode result is returned.
        return result
    }

    /**
     * Does nothing when the builder has no ReaderException. Otherwise it passes a token built from
     * a list holding only Passcode to updateAuthMethod for that account id.
     */
    private fun updateLocalProfile(builder: `AccountPicker$AccountChooserOptions$Builder`) {
        val accId: String? = builder.ReaderException
        if (accId != null) {
            val authMethods =
                mutableListOf(AuthMethod.Passcode())
            PersonalizationUpdateLogger.info(
                "WritePasscodeToCardUseCase",
                "AuthMethod to update to local profile " + PersonalizationConfig.toToken(
                    authMethods
                )
            )
            val authMethodToken = PersonalizationConfig.toToken(authMethods)
            cpAccountRepository.updateAuthMethod(accId, authMethodToken)
            PersonalizationUpdateLogger.log(
                "WritePasscodeToCardUseCase",
                "AuthMethod successfully updated to local profile."
            )
        }
    }

    /**
     * Inserts only when no row exists for the builder's ReaderException, so existing rows are left
     * as they are. A new row gets id 0L, the builder's ResultReceiver and its hash, the current
     * session's packetId, and a token for a list holding only Info.
     */
    private fun saveCpAccount(builder: `AccountPicker$AccountChooserOptions$Builder`) {
        val accountId: String? = builder.ReaderException
        if (accountId != null) {
            val cpAccount = cpAccountRepository.dao.findById(accountId)
            if (cpAccount == null) {
                val methods =
                    mutableListOf(AuthMethod.Info())
                val authMethodToken = PersonalizationConfig.toToken(methods)
                cpAccountRepository.dao.insert(
                    CPAccountEntity(
                        0L,
                        accountId,
                        builder.ResultReceiver,
                        hash(builder.ResultReceiver),
                        cpAccountRepository.session.current.packetId,
                        authMethodToken
                    )
                )
            }
        }
    }

    /**
     * Uses safe calls because this can run after a validation failure, before
     * accountChooserOptionsBuilder is set. In that case the card id, account guid, icon URL and
     * extras are all null.
     */
    private fun reportKpi(request: CardRequest, credentialValidation: ValidationResult?) {
        val cardId =
            accountChooserOptionsBuilder?.values?.let { formatCardId(it) }
        val accountGuid =
            accountChooserOptionsBuilder?.ReaderException
        // The profile data merges the builder's icon URL, when present, with the Passcode type.
        // The transaction is tagged as PASSCODE on the CARD form factor.
        val event = KpiLogsUtils.SaveKpiLogsRequest(
            KpiLogsUtils.BasicDataRequest(request.programGuid, request.rID, request.reliantAppGuid),
            KpiLogsUtils.ProfileDataRequest(
                PersonalizationConfig.merge(
                    accountChooserOptionsBuilder?.let { toKpiDetails(it).iconUrl },
                    listOf(AuthMethod.Passcode().type)
                ),
                accountChooserOptionsBuilder?.let { toKpiDetails(it).extras },
                cardId,
                accountGuid
            ),
            TransactionType.PASSCODE,
            FormFactor.CARD,
            EventType.CARD_OPERATIONS,
            credentialValidation
        )
        KpiLogsUtils.saveKpiLogs(event, reportingLogsRepository)
    }

    /**
     * Stores the constructor arguments, with userProfileRepo kept as cpAccountRepository.
     */
    init {
        this.cpCardManager = cpCardManager
        this.cpAccountRepository = userProfileRepo
        this.reportingLogsRepository = reportingLogsRepository
    }

    companion object
}
