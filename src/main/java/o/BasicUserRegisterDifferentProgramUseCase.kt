/*
 * Registers a basic card user under a program and returns the relationship identifier (rId) for
 * it. execute logs and validates the request, and when the error code is zero it passes the card
 * profile found during validation to registerRelationship. Outside single mode, validation takes
 * that profile from the operation data. In single mode it checks the request and program
 * registration, then loads and verifies the profile. registerRelationship builds the rId from the
 * account id and program GUID, writes KPI logs, and registers the program or user only when the
 * rId is not already known. The lateinit profile field is shared state, so validate must assign it
 * before registerRelationship reads it.
 */
package o

import com.sylatix.compass.data.datasource.local.entity.CPAccountEntity
import com.sylatix.compass.domain.models.card.CardOperationMode
import com.sylatix.compass.kernel.core.report.KpiLogsUtils
import com.sylatix.compass.kernel.core.util.EventType
import com.sylatix.compass.kernel.core.util.TransactionType
import com.sylatix.compass.model.biometrictoken.FormFactor
import com.sylatix.compass.model.card.CardRequest
import o.ApiResult as UseCaseResult

class BasicUserRegisterDifferentProgramUseCase(
    cardRepository: CardRepository,
    private val userProfileRepository: UserProfileRepository,
    private val cpIdGenerator: CpIdGenerator,
    dataSourceProvider: DataSourceProvider,
    private val reportingLogsRepository: ReportingLogsRepository,
) : CardUseCase(cardRepository, dataSourceProvider) {
    /**
     * Assigned by validate on both paths that end in its own ValidationResult(); reading it before
     * any assignment throws UninitializedPropertyAccessException, and it keeps the profile from
     * the most recent validation on this instance.
     */
    private lateinit var cardProfileEntity: CardProfileEntity

    suspend fun execute(
        request: CardRequest,
        accounts: CardOperationData = CardOperationData(),
    ): UseCaseResult<String> {
        AppLogger.debug(
            "BasicUserRegisterDifferentProgramUseCase",
            "Request: $request",
        )

        log(
            "BasicUserRegisterDifferentProgramUseCase", "Basic user registration with different program execution started"
        )

        log(
            "BasicUserRegisterDifferentProgramUseCase",
            "Validation for basic user registration with different program execution started",
        )
        val validation = validate(request, accounts)

        log("BasicUserRegisterDifferentProgramUseCase", "Validation completed")

        // Any non-zero code counts as failure: the error is described in the log and mapped to a
        // failure result, and nothing is registered.
        if (validation.errorCode != 0) {
            AppLogger.debug(
                "BasicUserRegisterDifferentProgramUseCase",
                CardMappers.describeError(validation)
            )
            return CardMappers.toFailureResult(validation)
        }

        // Relies on validate having set the profile field on the success path just taken.
        return registerRelationship(cardProfileEntity, request)
    }

    /**
     * Validates card and program details
     * @param request CardRequest object with the card details
     * @param accounts operation data holding the CardOperationMode
     * @return ValidationResult with a non-zero error code when validation fails
     */
    private suspend fun validate(
        request: CardRequest,
        accounts: CardOperationData
    ): ValidationResult {
        // Outside single mode the card profile is taken from the operation data
        if (accounts.operationMode != CardOperationMode.SINGLE) {
            // The !! throws NullPointerException if the operation data carries no card profile; no
            // request checks run in this mode.
            cardProfileEntity = accounts.cardProfileEntity!!
            return ValidationResult()
        }

        // Each step below returns its own result as soon as its error code is non-zero, so later
        // steps only see input that passed the earlier ones.
        val check = validateCardRequest(request, true, true)
        if (check.errorCode != 0) return check

        // Throws NullPointerException when the request has no program GUID.
        val programGuid = request.programGuid!!
        // Program registration is checked against the accounts returned for this program GUID.
        val relation = checkProgramRegistration(request, this.accountsFor(programGuid))
        if (relation.errorCode != 0) return relation

        val pair = this.loadCardProfile()
        // Stop when loading the card profile failed
        if (pair.first.errorCode != 0) return pair.first

        // Assigned only after loadCardProfile reported a zero error code.
        cardProfileEntity = pair.second!!

        val nameAndAddress = buildPair(cardProfileEntity)
        val registration = verifyCardProfile(
            cardProfileEntity,
            nameAndAddress,
            programGuid = request.programGuid!!,
        )
        if (registration.errorCode != 0) return registration

        return ValidationResult()
    }

    /**
     * Register a relationship identifier for a provided program
     * @param cardProfile domain entity from the cardHolder account
     * @param request CardRequest object with the card details
     * @return result with the registered rId
     */
    private fun registerRelationship(
        cardProfile: CardProfileEntity,
        request: CardRequest
    ): UseCaseResult<String> {
        val programGuid = request.programGuid!!

        val cpAccountId = cardProfile.cpAccountId!!
        val rId = cpIdGenerator.generate(cpAccountId, programGuid)

        // An rId already listed on the profile returns success early, before the local lookups and
        // before any KPI log is written.
        if (CardMappers.containsRid(cardProfile.relationshipIds, rId)) {
            AppLogger.debug("BasicUserRegisterDifferentProgramUseCase", "Rid present in rId list")
            return UseCaseResult.Success(rId)
        }

        // Check whether the rId is already stored locally
        val localRelationship = userProfileRepository.relationshipDataSource.findByRid(rId)

        // Only used as a flag: non-null when either the account store or the relationship store
        // already holds this rId.
        val isUserRegister =
            if (userProfileRepository.accountDataSource.findByRid(rId) != null || localRelationship != null) {
                rId
            } else {
                null
            }
        val reportProgramGuid = request.programGuid
        val reliantAppGuid = request.reliantAppGuid
        val tokenIdentifier = CardMappers.toTokenIdentifier(cardProfile.cpan)
        val data = KpiLogsUtils.BasicDataRequest(
            reportProgramGuid,
            rId,
            reliantAppGuid,
            tokenIdentifier
        )
        val userData = KpiLogsUtils.ProfileDataRequest(
            CardMappers.authenticationOf(cardProfile).authenticationTokens,
            CardMappers.authenticationOf(cardProfile).biometricTokens,
            cpAccountId = cardProfile.cpAccountId
        )
        // The KPI log is saved before the local check, so it is written both for rIds already
        // stored locally and for new registrations.
        KpiLogsUtils.saveKpiLogs(
            KpiLogsUtils.SaveKpiLogsRequest(
                data,
                userData,
                TransactionType.BASIC,
                FormFactor.CARD,
                EventType.REGISTRATION,
            ),
            reportingLogsRepository,
        )

        AppLogger.debug("BasicUserRegisterDifferentProgramUseCase", "Relationship Identifier: $rId")

        // A locally known rId returns success without any further repository writes.
        if (isUserRegister != null) {
            AppLogger.debug("BasicUserRegisterDifferentProgramUseCase", "Rid present in local")
            return UseCaseResult.Success(rId)
        }

        // Looks up the account by its id to choose between adding a program to an existing account
        // and creating a new user.
        val cardProfileEntity: CPAccountEntity? = cardProfile.cpAccountId!!.let {
            userProfileRepository.accountDataSource.findByCpAccountId(it)
        }

        if (cardProfileEntity != null) {
            // The account already exists, so only the program GUID is attached to it.
            userProfileRepository.registerProgram(
                request.programGuid!!,
                null,
                cardProfile.cpAccountId!!,
            )
        } else {
            // A new user is stored with a "No Authentication" placeholder. The profile's actual
            // authentication and biometric tokens are then saved in a separate call.
            userProfileRepository.registerUser(
                cardProfile.cpAccountId!!,
                cardProfile.cpan,
                CardMappers.toTokenIdentifier(cardProfile.cpan),
                request.programGuid!!,
                null,
                rId,
                AuthenticationInfo(listOf("No Authentication"), null)
            )
            userProfileRepository.saveAuthentication(
                cardProfile.cpAccountId!!,
                AuthenticationInfo(
                    CardMappers.authenticationOf(cardProfile).authenticationTokens,
                    CardMappers.authenticationOf(cardProfile).biometricTokens,
                ),
            )
        }

        AppLogger.debug("BasicUserRegisterDifferentProgramUseCase", "User register successfully")
        // Both registration branches return the same generated rId.
        return UseCaseResult.Success(rId)
    }
}
