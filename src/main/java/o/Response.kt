/*
 * Runs a card use case that creates an SVA for a program. createSva loads the program
 * configuration, validates the account, the SVA unit and the binding, and checks access. It then
 * hands off to createSvaOnCard, which calls the card repository and turns its error codes into
 * ValidationResult codes. That method creates the program on the card and retries when the SVA
 * call reports 717. The fields selectedAccount and programConfiguration are reset or reloaded at
 * the start of each createSva call and then read during validation and KPI reporting, so they only
 * hold meaning within one call.
 */
package o

import com.sylatix.compass.base.Actions
import com.sylatix.compass.base.BaseResponse
import com.sylatix.compass.base.ResponseStatus
import com.sylatix.compass.data.model.ProgramConfigurationResult
import com.sylatix.compass.data.model.service.response.ProgramSpaceAccess
import com.sylatix.compass.domain.models.card.CardOperationMode
import com.sylatix.compass.domain.models.card.SvaDataEntity
import com.sylatix.compass.kernel.core.report.KpiLogsUtils
import com.sylatix.compass.kernel.core.util.EventType
import com.sylatix.compass.kernel.core.util.TransactionType
import com.sylatix.compass.model.biometrictoken.FormFactor
import com.sylatix.compass.model.card.CardRequest
import java.util.Locale

/**
 * Extends CardUseCase with the given repositories. reportingLogsRepository is used only to save
 * KPI logs in updateSvaAccess.
 */
class Response(
    cardRepository: CardRepository,
    dataSourceProvider: DataSourceProvider,
    private val reportingLogsRepository: ReportingLogsRepository
) : CardUseCase(cardRepository, dataSourceProvider) {

    /**
     * Account chosen during validation. It is cleared at the start of each createSva call and read
     * when building KPI reports, where null leaves the payer and account name null.
     */
    private var selectedAccount: AccountInfo? = null
    /**
     * Configuration of the request's program, or null when the request has no programGuid.
     * checkProgramConfiguration and the on-soil flag of KPI reports both read it.
     */
    private var programConfiguration: ProgramConfigurationResult? = null

    /**
     * Returns early with the validation error or the access error as its result. Only when both
     * pass does it resolve the reliant app guid and program space and try the card. programGuid is
     * forced non-null at several points, so a request without one throws unless an earlier check
     * fails first.
     */
    suspend fun createSva(
        request: CardRequest,
        entity: SvaDataEntity,
        accounts: AccountOptions = AccountOptions()
    ): ApiResult<BaseResponse> {
        // The copy only feeds the log line below, while the original entity is what gets validated
        // and sent. The !! throws if formatUnit returns null.
        val loggedEntity = entity.copy(unit = formatUnit(entity.unit)!!)
        Logger.log(LOG_TAG, "Request: $request $loggedEntity")
        log(LOG_TAG, "Execution started")
        selectedAccount = null

        programConfiguration =
            request.programGuid?.let { loadProgramConfiguration(it) }

        log(LOG_TAG, "Validation started")
        val validation = validateAccounts(request, entity, accounts)
        log(LOG_TAG, "Validation completed")
        // A failed validation is recorded in the KPI log with its error before returning, whereas
        // an access failure below is only logged.
        if (validation.code != 0) {
            updateSvaAccess(request, entity, validation)
            Logger.log(LOG_TAG, toErrorInfo(validation))
            return toResult(validation)
        }

        val action = request.action
        val processSva = Actions.CreateProgramSva.name
        // The first branch runs when the request's action equals the CreateProgramSva name. It
        // resolves the reliant app guid from the program and checks WRITE access to the program
        // space. Any other action uses the general access check and the guid carried by the
        // request.
        val reliantAppGuid: String?
        val access = if ((action == null && processSva == null) ||
            (action != null && action == processSva)
        ) {
            reliantAppGuid = resolveReliantAppGuid(request.programGuid!!)
            checkProgramSpaceAccess(request, ProgramSpaceAccess.WRITE)
        } else {
            val result = checkAccess(request)
            reliantAppGuid = request.reliantAppGuid
            result
        }

        if (access.code != 0) {
            Logger.log(LOG_TAG, toErrorInfo(access))
            return toResult(access)
        }

        // On the general-access path this throws if the request carried no reliantAppGuid.
        val rid = reliantAppGuid!!
        val programSpace = resolveProgramSpace(request.programGuid!!)
        return createSvaOnCard(request, entity, rid, programSpace)
    }

    /**
     * Runs the checks in order and returns the first result whose code is non-zero. As a side
     * effect it sets selectedAccount, which the bind step and later KPI reports rely on.
     */
    private suspend fun validateAccounts(
        request: CardRequest,
        entity: SvaDataEntity,
        accounts: AccountOptions
    ): ValidationResult {

        // In any mode other than SINGLE, the caller-supplied builder is taken as is, skipping the
        // card, configuration and account-pair checks. It must not be null.
        if (accounts.mode != CardOperationMode.SINGLE) {
            selectedAccount = accounts.builder!!
        } else {
            val result = checkCard(request, true)
            if (result.code != 0) {
                return result
            }

            val programResult =
                checkProgramConfiguration(request, programConfiguration)
            if (programResult.code != 0) return programResult

            val (selection, builder) = selectAccount()

            if (selection.code != 0) return selection

            // The pair built from the selected account is checked against the program before the
            // account is accepted.
            val activatedAccount = createAccountPair(builder!!)
            val activeResult =
                checkAccountPair(
                    builder, activatedAccount,
                    programGuid = request.programGuid!!
                )
            if (activeResult.code != 0) return activeResult

            selectedAccount = builder
        }

        log(LOG_TAG, "Validating SVAEntity started")
        val validator = SvaEntityValidator()
        // The unit is the only rule registered, so entity.unit must be non-null by this point.
        validator.rules.add(UnitRule(entity.unit!!))
        val svaValidation = validator.validate()
        log(LOG_TAG, "Validating SVAEntity completed")

        if (svaValidation.code != 0) {
            return svaValidation
        }

        // Both branches above set selectedAccount before reaching this line, so the !! holds.
        val bindResult = svaBinder(request)
            .bind(selectedAccount!!, request.programGuid!!).validate()
        if (bindResult.code != 0) return bindResult

        return ValidationResult()
    }

    /**
     * Maps card errors to ValidationResult codes and records each mapped outcome in the KPI log.
     * 717 triggers program creation with rid and programSpace and then calls this method again.
     * 745 becomes 724 and 750 becomes 725. Any other failure is returned unchanged with no KPI
     * entry.
     */
    private suspend fun createSvaOnCard(
        request: CardRequest,
        entity: SvaDataEntity,
        rid: String,
        programSpace: String
    ): ApiResult<BaseResponse> {

        log(LOG_TAG, "createSVA started")
        Logger.log(LOG_TAG, "Relationship Identifier: ${request.rid}")
        return when (val result = cardRepository.createSva(entity, rid)) {
            is ApiResult.Success -> {
                Logger.log(LOG_TAG, "SVA is created in card")
                log(LOG_TAG, "createSVA completed")
                //update kpi report as success
                updateSvaAccess(request, entity, null)

                ApiResult.Success(
                    BaseResponse().apply {
                        responseStatus = ResponseStatus.SUCCESS
                        message = "Sva is created on card"
                    }
                )
            }
            is ApiResult.Failure -> {
                log(LOG_TAG, "createSVA completed")
                // This will attempt to create program on card
                // When createSva fails with error code 717.
                when (result.error.code()) {
                    717 -> {

                        Logger.log(
                            LOG_TAG,
                            "Requested application not found, creating application on Card."
                        )
                        log(LOG_TAG, "createProgramOnCard started")
                        val connectionResponse = cardRepository.createProgram(
                            CreateProgramRequest(rid, programSpace)
                        )
                        log(LOG_TAG, "createProgramOnCard completed")
                        // A successful program creation retries the SVA creation with the same
                        // arguments.
                        when (connectionResponse) {
                            is ApiResult.Success ->
                                createSvaOnCard(request, entity, rid, programSpace)

                            is ApiResult.Failure -> {
                                Logger.log(
                                    LOG_TAG,
                                    "Create program on card failed with ${describe(connectionResponse.error)}"
                                )
                                // A 750 from program creation maps to 766, unlike the 725 used
                                // when the SVA call itself returns 750. Any other program-creation
                                // failure is returned as is.
                                if (connectionResponse.error.code() == 750) {
                                    val errorMessage = "The Application allocated space has been exhausted."
                                    val validation = ValidationResult(
                                        766,
                                        errorMessage
                                    )
                                    updateSvaAccess(request, entity, validation)
                                    return toResult(validation)
                                }
                                connectionResponse
                            }
                        }
                    }
                    745 -> {
                        Logger.log(
                            LOG_TAG,
                            "Sva Unit ${entity.unit} is already created for this program on the card."
                        )
                        val errorMessage =
                            "Sva Unit ${entity.unit} is already created for this program on the card."
                        val validation = ValidationResult(
                            724,
                            errorMessage
                        )
                        updateSvaAccess(request, entity, validation)
                        toResult(validation)
                    }
                    750 -> {
                        Logger.log(LOG_TAG, "The SVA allocated space for this program has been exhausted.")
                        val validation = ValidationResult(725,
                            "The SVA allocated space for this program has been exhausted.")
                        updateSvaAccess(request, entity, validation)
                        toResult(validation)
                    }
                    else -> {
                        log(LOG_TAG, "createSVA completed")
                        Logger.log(LOG_TAG, "SAV creation is failed with :${describe(result.error)}")
                        result
                    }
                }
            }
        }
    }

    /**
     * A null validationResult records a success, and otherwise that result is stored as the
     * report's error. The method builds the request, profile and SVA parts of the report and saves
     * them through reportingLogsRepository.
     */
    private fun updateSvaAccess(
        request: CardRequest,
        entity: SvaDataEntity,
        validationResult: ValidationResult?
    ) {
        //build kpi report from the request and the validation result
        val kpiRequest = KpiLogsUtils
            .BasicDataRequest(
                request.programGuid,
                request.rid,
                request.reliantAppGuid
            )
        // The payer id is derived from the selected account's id. With no account selected, both
        // the payer and the account name stay null.
        val payer = selectedAccount?.id?.let { toPayerId(it) }
        val accountName = selectedAccount?.name
        val kpiAccount = KpiLogsUtils
            .ProfileDataRequest(consumerDeviceNumber = payer, cpAccountId = accountName)

        // The lowercase conversion uses the English locale, so the svaType text does not vary with
        // the device's locale.
        val kpiEntity = KpiLogsUtils
            .SvaDataRequest(svaType = entity.purseSubType.name.lowercase(Locale.ENGLISH))
        val transaction = TransactionType.SVA
        val formFactor = FormFactor.CARD
        val reportTimeType = EventType.CARD_OPERATIONS
        // True when the configuration's onSoilTransactionType list contains the SVA type, compared
        // ignoring case. It is false when there is no configuration or no list. The value is
        // passed on as isOnSoilTransactionRestricted.
        val isSupportedOnSoilTransaction =
            programConfiguration?.onSoilTransactionType?.find {
                it.equals(TransactionType.SVA.type, ignoreCase = true)
            } != null
        val kpiLog = KpiLogsUtils.SaveKpiLogsRequest(
            kpiRequest, kpiAccount, transaction,
            formFactor, reportTimeType,
            error = validationResult,
            svaDataRequest = kpiEntity,
            isOnSoilTransactionRestricted = isSupportedOnSoilTransaction
        )
        KpiLogsUtils.saveKpiLogs(kpiLog, reportingLogsRepository)
    }

    companion object {
        private const val LOG_TAG = "CreateSvaUseCase"
    }
}
