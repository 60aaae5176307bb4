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

    /** The check that [methods] hold the method named by the key. */
    class AuthMethodChecks(private val methods: AuthMethods) {
        operator fun get(method: String): OptionalPendingResultImpl =
            OptionalPendingResultImpl().apply { validators.add(AuthMethodValidator(methods, method)) }
    }
}

/** A passcode as the card use cases log it: one star a digit. */
fun maskPasscode(passcode: String?): String? = passcode?.let { "*".repeat(it.length) }
