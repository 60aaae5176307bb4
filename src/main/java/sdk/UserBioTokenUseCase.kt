/*
 * Validates biometric token requests and generates user bio tokens, either as raw bytes or as a
 * JWT string, from captured biometric data. collectValidation checks the request first and stops
 * on any error code. Otherwise it builds an ordered list of validation rules from the program
 * configuration, the login flag and the request tag. Each token method wraps the crypto call in a
 * try block and records a KPI event through logKpi with a null error on success. On a
 * CryptoException it records ValidationResult(1000) instead and returns an error result. logKpi
 * hands the event to the reporting logs repository.
 */
package sdk

import com.sylatix.compass.data.model.BioDataModel
import com.sylatix.compass.domain.models.CryptoException
import com.sylatix.compass.domain.models.iid.IIDModalityType
import com.sylatix.compass.jwt.BioTokenGenerationRequest
import com.sylatix.compass.kernel.core.biometrics.model.CardProfile
import com.sylatix.compass.kernel.core.report.KpiLogsUtils
import com.sylatix.compass.kernel.core.util.EventType
import com.sylatix.compass.kernel.core.util.TransactionType
import com.sylatix.compass.model.biometric.CaptureBiometricRequest
import com.sylatix.compass.model.biometrictoken.FormFactor
import com.sylatix.compass.model.biometrictoken.Tag
import com.sylatix.compass.model.biometrictoken.UserBioTokenRequest
import o.ApiResult
import o.*
import impl.ConsentValidator

/**
 * Of the constructor dependencies, only the program configuration and reporting repositories are
 * kept as fields here; the others go only to the base class.
 */
class UserBioTokenUseCase(
    networkProvider: IidRepository,
    private val programConfigurationRepository: ProgramConfigurationRepository,
    registerUserUseCase: ConsentValidator,
    activationRepository: o.DeviceActivationRepository,
    private val reportingLogsRepository: ReportingLogsRepository
) : BiometricUseCase(
    networkProvider,
    programConfigurationRepository,
    registerUserUseCase,
    activationRepository
) {

    companion object {
        private const val TAG = "UserBioTokenUseCase"
    }

    /**
     * Biometric processing is not supported here: whatever the inputs, the result is an error
     * wrapping UnsupportedOperationException, and nothing is captured or stored.
     */
    override suspend fun processBiometricData(
        bioDataModel: BioDataModel,
        captureBiometricRequest: CaptureBiometricRequest,
        modalitySequence: ArrayList<Pair<Int, IIDModalityType>>,
        cardProfile: CardProfile?
    ): ApiResult<String> {
        Logger.error(TAG, "inside identifyVerify unsupported operation")
        return ApiResult.Error(ErrorWrapper(UnsupportedOperationException()))
    }

    /**
     * Method which makes use of ValidationBuilder to build validation steps eg
     * ProgramConfig
     * registration
     * delegated authority
     * ReliantApp
     */
    fun collectValidation(
        reliantAppGroup: String?,
        programGuid: String?,
        reliantAppGuid: String?,
        delegatedAuthaurityType: Int,
        loginEnabled: Boolean = true,
        tag: Tag? = null
    ): ValidationResult {

        // Validate the request itself
        val validateRequest =
            validateRequest(CaptureBiometricRequest(reliantAppGuid = reliantAppGroup, programId = programGuid ?: "", biometricConsentId = reliantAppGuid), delegatedAuthaurityType)
        // return the error
        if (validateRequest.errorCode != 0) {
            // A non-zero error code is returned unchanged, so the program configuration is never
            // read for a rejected request. The programGuid!! below only runs after validation
            // passes and throws if programGuid is still null.
            return validateRequest
        }
        // Checks for the program configuration
        val programConfiguration = programConfigurationRepository.getProgramConfiguration(programGuid!!)
        // A null configuration is left to the configuration step, which produces the validation result.
        val validationBuilder = RegistrationMethods()
        // The configuration step is always the first rule. It receives the possibly null
        // configuration, and the other rules are appended only under the conditions below; for
        // example, loginEnabled set to false and no DA tag leave this single rule.
        validationBuilder.rules.add(ProgramConfigurationStep(programConfiguration))
        // The registration step is only added when loginEnabled is true and a configuration exists
        if (loginEnabled && programConfiguration != null) validationBuilder.rules.add(RegistrationStep(programConfiguration.isBioToken))
        // In case of DA also validate the delegated authority and whether the reliant app is known
        if (tag == Tag.DA) {
            // Only for the DA tag: the delegated authority rule also gets the possibly null
            // configuration. reliantAppGroup!! throws if the group is null on this path.
            validationBuilder.rules.add(DelegatedAuthorityStep(programConfiguration))
            // The reliant app rule receives the repository's yes or no answer for this reliant app
            // group and program pair.
            validationBuilder.rules.add(ReliantAppStep(programConfigurationRepository.isDelegationAllowed(reliantAppGroup!!, programGuid)))
        }

        // The outcome comes from the builder checking the rules collected above; when the request
        // check fails, this line is never reached.
        return validationBuilder.validate()
    }

    // Generates the user bio token
    fun createBioToken(
        bioDataModel: BioDataModel, bioCrypto: PendingResult,
        userBioTokenRequest: UserBioTokenRequest
    ): ApiResult<ByteArray> {
        // Assigned only inside the try block; the catch always returns, so the success return
        // below runs only after toBytes has produced a value.
        var bioToken: ByteArray
        try {
            Logger.debug(TAG, "Request: $userBioTokenRequest")
            // Generate bio token
            log(TAG, "bio token creation started")
            // Only CryptoException is caught below; any other exception thrown by toBytes leaves
            // this method with no KPI event recorded.
            bioToken = bioCrypto.toBytes(bioDataModel, userBioTokenRequest.programGUID)
            log(TAG, "bio token creation completed")
            val privateGuidStr =
                bioDataModel.guid
            // Print bio token properties
            Logger.debug(TAG, "Private Guid: $privateGuidStr")
            // Only the size of the token is logged, never its contents.
            Logger.debug(TAG, "BioToken length :: ${bioToken.size}")
            // Report kpi
            logKpi(
                userBioTokenRequest.programGUID, userBioTokenRequest.reliantAppGUID, bioDataModel,
                TransactionType.DELEGATED_AUTHORITY, null
            )
        } catch (exception: CryptoException) {
            // Failure path: the KPI event carries ValidationResult(1000) as its error, the same
            // code the JWT path uses, and the caught exception is returned wrapped.
            log(TAG, "bio token creation failed")
            logKpi(
                userBioTokenRequest.programGUID, userBioTokenRequest.reliantAppGUID,
                bioDataModel, TransactionType.DELEGATED_AUTHORITY, ValidationResult(1000)
            )
            return ApiResult.Error(ErrorWrapper(exception))
        }
        // Report print logs
        Logger.debug(TAG, "Bio token created")
        // Return the bio token
        return ApiResult.Success(bioToken)
    }

    // Generates the JWT bio token
    fun createJwtBioToken(
        bioDataModel: BioDataModel, bioCrypto: PendingResult,
        bioTokenRequest: BioTokenGenerationRequest
    ): ApiResult<String> {
        // As in createBioToken, this is assigned only in the try block because the catch always
        // returns.
        var bioToken: String
        try {
            Logger.debug(TAG, "Request: $bioTokenRequest")
            // Generate bio token
            log(TAG, "jwt bio token creation started")
            // The request's encrypt flag is passed through to the crypto object along with the
            // program GUID.
            bioToken = bioCrypto.encode(bioDataModel, bioTokenRequest.programGUID, bioTokenRequest.encrypt)
            val privateGuidStr =
                bioDataModel.guid
            // Print bio token properties
            Logger.debug(TAG, "Private Guid: $privateGuidStr")
            log(TAG, "jwt bio token creation completed")
            // For the JWT, the length is a character count of the string rather than a byte count.
            Logger.debug(TAG, "BioToken length :: ${bioToken.length}")
            // Report kpi
            logKpi(
                bioTokenRequest.programGUID,
                bioTokenRequest.reliantAppGUID,
                bioDataModel,
                TransactionType.GENERATION_BIO_TOKEN_JWT, null
            )
        } catch (exception: CryptoException) {
            // The KPI event is recorded under the JWT generation transaction type, whereas
            // createBioToken records the delegated authority type.
            log(TAG, "jwt bio token creation failed")
            logKpi(
                bioTokenRequest.programGUID, bioTokenRequest.reliantAppGUID,
                bioDataModel, TransactionType.GENERATION_BIO_TOKEN_JWT, ValidationResult(1000)
            )
            return ApiResult.Error(ErrorWrapper(exception))
        }

        // Return the bio token
        return ApiResult.Success(bioToken)
    }

    // Report the Kpi
    fun logKpi(
        programGUID: String,
        reliantAppGUID: String,
        userBioDataModel: BioDataModel? = null,
        transaction: TransactionType,
        validationResult: ValidationResult?
    ) {

        // Program and vault identifiers of the event
        val programInfo = KpiLogsUtils.BasicDataRequest(
            programGuid = programGUID,
            reliantApplicationGuid = reliantAppGUID,
            bioTokenVaultId = userBioDataModel?.bioTokenVaultId
        )
        // Modalities and vaults of the user
        val userPreferences = KpiLogsUtils.ProfileDataRequest(
            authType = listOf("Biometric"),
            modalityName = userBioDataModel?.let { BiometricIds.collectIds(it) }
        )
        // Report KPI
        KpiLogsUtils.saveKpiLogs(
            KpiLogsUtils.SaveKpiLogsRequest(
                basicDataRequest = programInfo,
                profileDataRequest = userPreferences,
                transactionType = transaction,
                formFactor = FormFactor.NONE,
                eventType = EventType.BIO_TOKEN_GENERATION,
                error = validationResult
            ),
            reportingLogsRepository
        )
    }
}
