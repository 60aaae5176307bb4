package o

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

    /** The check that [methods] hold the method named by the key. */
    class AuthMethodChecks(private val methods: AuthMethods) {
        operator fun get(method: String): OptionalPendingResultImpl =
            OptionalPendingResultImpl().apply { validators.add(AuthMethodValidator(methods, method)) }
    }
}

/** A passcode as the card use cases log it: one star a digit. */
fun maskPasscode(passcode: String?): String? = passcode?.let { "*".repeat(it.length) }
