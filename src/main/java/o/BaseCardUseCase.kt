package o

import com.sylatix.compass.data.model.ProgramConfigurationResult

/**
 * A card use case that works on the profile of the card in the field: [loadCard] (its base's) reads it and checks it,
 * and [validatorsFor] checks the request against its auth methods.
 */
abstract class BaseCardUseCase(
    cardRepository: CardRepository,
    dataSourceProvider: DataSourceProvider
) : BaseUseCase(cardRepository, dataSourceProvider) {

    /** The checks of the auth methods that [profile] holds, by method name ([AuthMethodValidator]). */
    protected fun validatorsFor(profile: ProfileBuilder): AuthMethodChecks = AuthMethodChecks(profile.cardProfile())

    protected fun describe(error: AppError): String = ErrorFormatter.format(error)

    protected fun formatError(result: ValidationResult): String = ErrorFormatter.format(result)

    /** A failed check as the use case's result. */
    protected fun failure(result: ValidationResult): ApiResult<Nothing> = result.toErrorResult()

    /** The program's configuration on the device, null when it holds none. */
    protected fun loadProgramConfig(programId: String): ProgramConfigurationResult? =
        dataSourceProvider.programConfigurationsDataSource().getProgramConfiguration(programId)

    /** The device holds the program's configuration (300) and the program uses the card (303). */
    protected fun validateProgram(program: ProgramConfigurationResult?): ValidationResult = ValidatorBuilder(program).apply {
        validators.add(ProgramConfigurationValidator(program))
        validators.add(ProgramStatusValidator(program))
    }.build()

    /** The card's profile as read, or the card's error ([CardUseCase.fetchCardProfile]). */
    protected suspend fun loadProfile(): Pair<ValidationResult, CardProfile?> = when (val read = cardRepository.readProfile()) {
        is ApiResult.Success -> Pair(ValidationResult(), read.data)
        is ApiResult.Failure -> Pair(read.error as? ValidationResult ?: ValidationResult(read.error.code, read.error.message), null)
    }

    /** The card's rows on this device's and the server's blacklists ([CardUseCase.getBlackListPair]). */
    protected fun buildHolders(profile: CardProfile): Pair<LocalBlacklistCardEntity?, BlackListData?> = Pair(
        dataSourceProvider.blacklistDataSource().getBlacklistCard(profile.cardId),
        dataSourceProvider.blacklistDataSource().getBlackListData(profile.cardId)
    )

    /** The profile's checks ([CardUseCase.validateCardProfile]): a profile (711), an active card (704), not blacklisted (702). */
    protected fun validateCardProfile(cardProfileEntity: CardProfile, holders: Pair<LocalBlacklistCardEntity?, BlackListData?>,
                                      enrolledProgramId: String): ValidationResult =
        CardUseCase.validateCardProfile(cardProfileEntity, holders, programGuid = enrolledProgramId)

    /* The same steps under the names the card verification (VerifyCardUserUseCase) calls them. */
    protected fun getProgramStatus(programId: String): ProgramConfigurationResult? = loadProgramConfig(programId)

    protected suspend fun readCardProfile(): Pair<ValidationResult, CardProfile?> = loadProfile()

    protected fun toProfilePair(profile: CardProfile): Pair<LocalBlacklistCardEntity?, BlackListData?> = buildHolders(profile)

    protected fun checkCard(profile: CardProfile, holders: Pair<LocalBlacklistCardEntity?, BlackListData?>, programId: String): ValidationResult =
        validateCardProfile(profile, holders, programId)

    protected fun filterModalities(programModalities: ArrayList<Pair<Int, com.sylatix.compass.domain.models.iid.IIDModalityType>>,
                                   requested: List<com.sylatix.compass.model.biometrictoken.Modality>?, allWhenNoneRequested: Boolean) =
        ModalityMapper.filterModalities(programModalities, requested, allWhenNoneRequested)

    /* The same steps under the names the card's registration data (RegistrationDataUseCase) calls them. */
    protected fun execute(methodName: String, message: String) = logStep(methodName, message)

    /** The card's profile, and when [validate], its checks ([validateCardProfile]) in the request's program; a failure is its ValidationResult. */
    protected suspend fun getCardProfile(request: com.sylatix.compass.model.card.CardRequest, validate: Boolean): ApiResult<CardProfile> {
        val (read, profile) = loadProfile()
        if (read.code != 0) return read.toErrorResult()
        val checked = if (validate) validateCardProfile(profile!!, buildHolders(profile), request.programGuid!!) else ValidationResult()
        return if (checked.code != 0) checked.toErrorResult() else ApiResult.Success(profile!!)
    }

    /** The check that [methods] hold the method named by the key. */
    class AuthMethodChecks(private val methods: AuthMethods) {
        operator fun get(method: String): OptionalPendingResultImpl =
            OptionalPendingResultImpl().apply { validators.add(AuthMethodValidator(methods, method)) }
    }
}

/** A passcode as the card use cases log it: one star a digit. */
fun maskPasscode(passcode: String?): String? = passcode?.let { "*".repeat(it.length) }
