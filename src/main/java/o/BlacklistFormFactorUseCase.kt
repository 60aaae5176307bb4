/*
 * Blacklists one consumer device form factor (QR or card) for a relationship, running input checks
 * first and then storing the blacklist online or locally. execute fills the injected
 * validatorChain with request validators, and checkFormFactor appends configuration validators to
 * that same list and validates again, so the two must run in that order. When the device is online
 * the repository's online call is tried first, and codes 201 and 1101 fall back to the local path
 * that blacklistForType chooses. Each outcome reached in execute is recorded through logKpi, with
 * a null error meaning success.
 */
package o

import com.sylatix.compass.domain.models.device.ConsumerDeviceFormFactor
import com.sylatix.compass.kernel.core.report.KpiLogsUtils
import com.sylatix.compass.kernel.core.util.EventType
import com.sylatix.compass.kernel.core.util.TransactionType
import com.sylatix.compass.model.biometrictoken.FormFactor

/**
 * The six collaborators are held for the life of the instance; validatorChain is mutated on each
 * execute call, so one instance should not run overlapping requests.
 */
class BlacklistFormFactorUseCase(
    private val blacklistRepository: BlacklistRepository,
    private val environmentInfoRepository: EnvironmentInfoRepository,
    private val associationValidator: AssociationValidator,
    private val programConfigurationsDataSource: ProgramConfigurationsDataSource,
    private val validatorChain: ValidatorChain,
    private val reportingLogsRepository: ReportingLogsRepository
    ) {

    suspend fun execute(request: BlacklistRequest): ApiResult<BlacklistResult> {
        // The `!!` throws NullPointerException if the mapper returns null. The mapped number feeds
        // only the debug log below, while every later step uses the raw
        // request.consumerDeviceNumber.
        val consumerDeviceNumber = ConsumerDeviceNumberMapper.toConsumerDeviceNumber(request.consumerDeviceNumber)!!
        BlacklistLogger.debug(TAG, "Request: ${BlacklistRequest(
            programGUID = request.programGUID,
            rId = request.rId,
            reliantAppGUID = request.reliantAppGUID,
            consumerDeviceNumber = consumerDeviceNumber,
            type = request.type
        )}")

        BlacklistLogger.debug(TAG, "Relationship Identifier: ${request.rId}")

        // The injected chain's list is cleared and these validators are appended to it, and
        // checkFormFactor appends more to the same list. Whatever that list holds is what
        // validate() runs.
        validatorChain.validators.clear()
        validatorChain.validators.add(ConsumerDeviceIdRequiredValidator(request.consumerDeviceNumber))
        validatorChain.validators.add(ConsumerDeviceIdValidator(request.consumerDeviceNumber))
        validatorChain.validators.add(RelationshipIdValidator(request.rId))
        validatorChain.validators.add(ReliantAppGuidValidator(request.reliantAppGUID))
        validatorChain.validators.add(ConsumerDeviceFormFactorValidator(request.type))

        // A code of 0 is treated as success everywhere in this class, and any other code as a
        // validation error.
        var result = validatorChain.validate()

        // checkFormFactor calls validate() again on the same list, so the five request validators
        // run a second time together with the appended configuration validators.
        if (result.code == 0) {
            result = checkFormFactor(request)
        }

        // Both a request-validator error and a form-factor error end here. Connectivity is read
        // only to tag the KPI record, and no blacklist store is attempted.
        if(result.code != 0) {
            BlacklistLogger.error(TAG, "Validation Error: ${result.code}: ${result.message}")
            logKpi(request, result, environmentInfoRepository.isOnline())
            return ApiResult.Failure(result)
        }

        // Read once and reused, so the branch taken and the KPI flag agree for this request.
        val isOnline = environmentInfoRepository.isOnline()
        val blacklistResult = if (isOnline) {
            blacklistOnline(request)
        } else{
            blacklistForType(request)
        }

        when (blacklistResult) {
            is ApiResult.Success -> {
                BlacklistLogger.info(TAG, "Blacklisted the type ${request.type} " +
                        "successfully with ${request.consumerDeviceNumber}")
                logKpi(request, null, isOnline)
            }
            is ApiResult.Failure -> {
                BlacklistLogger.info(TAG, "Blacklisted the type ${request.type} " +
                        "with ${request.consumerDeviceNumber} failed")
                // The repository error is copied into a ValidationResult by code and message, so
                // callers get the same error type as for validation failures.
                val error = ValidationResult(
                    blacklistResult.error.code(), blacklistResult.error.message())
                logKpi(request, error, isOnline)
                return ApiResult.Failure(error)
            }
        }

        // Reaching here means the Failure branch did not return, so blacklistResult is a Success
        // and value is available.
        return ApiResult.Success(blacklistResult.value)
    }

    private suspend fun blacklistOnline(
        request: BlacklistRequest
    ): ApiResult<BlacklistResult> {

        val response = blacklistRepository.blacklistOnline(request)

        when (response) {

            is ApiResult.Success -> {
                BlacklistLogger.info(TAG,"Online Blacklist: Blacklisted card ${request.consumerDeviceNumber}")
                return response
            }

            is ApiResult.Failure -> {
                // Only 201 and 1101 change the outcome. The other codes return the online response
                // unchanged and differ only in the message they log.
                when (response.error.code()) {

                    // Network failure or data missing at CPF: fall back to offline blacklisting
                    201,
                    1101 -> {
                        BlacklistLogger.error(
                            TAG,
                            "Online Blacklist: Network issue calling online API. or Data not found at CPF"
                        )
                        // The fallback redoes the program and association checks locally. For
                        // example, a 1101 on a QR request goes through validateQrProgram,
                        // checkAssociation and storeOfflineCardRecord.
                        return blacklistForType(request)
                    }

                    1104 ->  {
                        BlacklistLogger.error(TAG, "Online Blacklist: PlatformError: ${response.error.message()}")
                        return response
                    }

                    1100 -> {
                        BlacklistLogger.error(TAG, "Online Blacklist: ${request.type.name} does not belong to user")

                        return response
                    }

                    1102 -> {
                        BlacklistLogger.error(TAG, "Online Blacklist: Error saving remote blacklist ${request.type.name}")

                        return response
                    }

                    else -> {
                        BlacklistLogger.error(TAG, "Unknown issue while blacklisting " +
                                "${request.type.name}")
                        return response
                    }
                }
            }
        }
    }

    /**
     * Picks the local path by type. QR uses the QR program check and storeOfflineCardRecord, and
     * every other type goes to validateAndBlacklist. The first failing check is returned as a
     * Failure, and nothing is stored.
     */
    private suspend fun blacklistForType(
        request: BlacklistRequest
    ): ApiResult<BlacklistResult> {

        if (request.type == ConsumerDeviceFormFactor.QR) {

            val programResult = associationValidator.validateQrProgram(
                consumerDeviceId = request.consumerDeviceNumber,
                rId = request.rId
            )
            if (programResult.hasError()) {
                return ApiResult.Failure(programResult)
            }

            val associationResult = checkAssociation(
                request.consumerDeviceNumber,
                request.rId,
                request.type
            )

            if (associationResult.hasError()) {
                return ApiResult.Failure(associationResult)
            }

            return blacklistOffline(request)
        }
        return validateAndBlacklist(request)
    }

    /**
     * Same order as the QR branch (program check, association, store), but with validateProgram
     * and storeOfflineCard. The repository result is returned as-is after logging.
     */
    private suspend fun validateAndBlacklist(
        request: BlacklistRequest
    ): ApiResult<BlacklistResult> {

        val programResult = associationValidator.validateProgram(
            consumerDeviceId = request.consumerDeviceNumber,
            rId = request.rId
        )

        if (programResult.hasError()) {
            return ApiResult.Failure(programResult)
        }

        val associationResult = checkAssociation(
            request.consumerDeviceNumber,
            request.rId,
            request.type
        )

        if (associationResult.hasError()) {
            return ApiResult.Failure(associationResult)
        }

        val response = blacklistRepository.storeOfflineCard(request)

        when (response) {
            is ApiResult.Success  -> {
                BlacklistLogger.info(TAG,
                    "Offline Blacklist: Blacklisted card ${request.consumerDeviceNumber}")
            }
            is ApiResult.Failure -> {
                BlacklistLogger.info(TAG, "Offline Blacklist: Error saving remote blacklist card")
            }
        }

        return response
    }

    /**
     * Reached only from the QR branch of blacklistForType, after its program and association
     * checks passed.
     */
    private suspend fun blacklistOffline(
        request: BlacklistRequest
    ): ApiResult<BlacklistResult> {

        val response = blacklistRepository.storeOfflineCardRecord(request)

        when (response) {
            is ApiResult.Success -> {
                BlacklistLogger.info(
                    TAG,
                    "Offline Blacklist: Blacklisted card ${request.consumerDeviceNumber}"
                )
            }
            is ApiResult.Failure -> {
                BlacklistLogger.info(
                    TAG,
                    "Offline Blacklist: Error saving remote blacklist card"
                )
            }
        }

        return response
    }

    /**
     * The repository lookup uses the raw device number and the form factor, so a device counts as
     * blacklisted only for the type in the request.
     */
    private fun isAlreadyBlacklisted(request: BlacklistRequest): Boolean {
        return if (blacklistRepository.isBlacklisted(
                request.consumerDeviceNumber,
                request.type
            )
        ) {
            BlacklistLogger.info(TAG, "${request.type} previously blacklisted " +
                    request.consumerDeviceNumber)
            true
        } else {
            false
        }
    }

    /**
     * Each branch fetches the program configuration by programGUID and wraps it in two validators
     * appended to the shared chain. The duplicate check runs only if the whole chain passes. Types
     * other than QR and CARD match neither branch and return the default ValidationResult, which
     * execute treats as a pass.
     */
    private fun checkFormFactor(request: BlacklistRequest): ValidationResult {
        when {
            request.type == ConsumerDeviceFormFactor.QR -> {
                val programConfigurationResult =
                    programConfigurationsDataSource.programConfiguration(request.programGUID)

                val programValidator = ProgramConfigurationValidator(programConfigurationResult)
                validatorChain.validators.add(programValidator)

                val qrValidator = QrFormFactorValidator(programConfigurationResult)
                validatorChain.validators.add(qrValidator)

                val validators = validatorChain.validate()

                // A nonzero code from the chain is returned unchanged, and the blacklist lookup is
                // skipped.
                if (validators.code != 0) return validators

                                // A QR already blacklisted for this device stops the request with
                                // 1351, before any online or offline store.
                                if (isAlreadyBlacklisted(request)) {
                    return ValidationResult(1351, "QR already blacklisted")
                }
            }

            request.type == ConsumerDeviceFormFactor.CARD -> {
                val programConfigurationResult =
                    programConfigurationsDataSource.programConfiguration(request.programGUID)

                val programValidator = ProgramConfigurationValidator(programConfigurationResult)
                validatorChain.validators.add(programValidator)

                val cardValidator = CardFormFactorValidator(programConfigurationResult)
                validatorChain.validators.add(cardValidator)

                val validators = validatorChain.validate()

                if (validators.code != 0) return validators

                // Cards use their own duplicate code, 702, rather than the QR code 1351.
                if (isAlreadyBlacklisted(request)) {
                    return ValidationResult(702, "Card already blacklisted")
                }
            }
        }

        return ValidationResult()
    }

    /**
     * An associated device passes with the default result. An unassociated QR gives 1353 and an
     * unassociated card gives 707, while any other type passes even when it is not associated.
     */
    private fun checkAssociation(
        consumerDeviceId: String,
        rId: String,
        type: ConsumerDeviceFormFactor
    ): ValidationResult{
        val isCardAssociated = associationValidator.isAssociated(
            consumerDeviceId = consumerDeviceId,
            rId = rId,
            type = type
        )
        if(isCardAssociated){
            return ValidationResult()
        }

        when(type) {
            ConsumerDeviceFormFactor.QR -> {
                return ValidationResult(1353,"QR not associated to user" )
            }
            ConsumerDeviceFormFactor.CARD -> {
                return ValidationResult(707,"Card not associated to user" )
            }
            else -> {
                return ValidationResult()
            }
        }
    }

    /**
     * A null result marks a successful blacklist, and a non-null result is sent as the error. The
     * record carries the raw device number from the request, not the mapped number from execute.
     */
    private fun logKpi(
        request: BlacklistRequest,
        result: ValidationResult?,
        isOnline: Boolean) {

        val header = KpiLogsUtils.BasicDataRequest(
            programGuid = request.programGUID,
            rId = request.rId,
            reliantApplicationGuid = request.reliantAppGUID
        )
        val defaultResult = KpiLogsUtils.ProfileDataRequest(
            consumerDeviceNumber = request.consumerDeviceNumber
        )
        // FormFactor.valueOf needs the string form of request.type to match a FormFactor constant
        // name exactly, otherwise it throws IllegalArgumentException. That exception would escape
        // execute after the blacklist outcome is already known.
        val bodyObject = KpiLogsUtils.SaveKpiLogsRequest(
            basicDataRequest = header,
            profileDataRequest = defaultResult,
            transactionType = TransactionType.FORM_FACTOR_BLACKLIST,
            formFactor = FormFactor.valueOf(request.type.toString()),
            eventType = EventType.FORM_FACTOR_BLACKLIST,
            error = result,
            isOnline = isOnline
        )

        KpiLogsUtils.saveKpiLogs(bodyObject, reportingLogsRepository)
    }

    companion object {
        /**
         * The tag passed with each BlacklistLogger call in this class.
         */
        private const val TAG = "BlacklistFormFactorUseCase"
    }
}
