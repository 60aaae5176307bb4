package o

import com.sylatix.compass.model.card.CardRequest

/**
 * A card use case that works on the profile of the card in the field: [loadCard] reads it and checks it, and
 * [validatorsFor] checks the request against its auth methods.
 */
abstract class BaseCardUseCase(
    cardRepository: CardRepository,
    dataSourceProvider: DataSourceProvider
) : BaseUseCase(cardRepository, dataSourceProvider) {

    /**
     * The profile read from the card, or the first failed check: the card's own error (a removed card, a card of
     * another issue ...), a card without a profile (711), and, with [validateEverything], an inactive card (704).
     * [isSingle]: the one card in the field, as opposed to a profile of a batch that the caller brings.
     */
    protected suspend fun loadCard(
        request: CardRequest,
        validateEverything: Boolean,
        isSingle: Boolean
    ): ApiResult<ProfileBuilder?> {
        log(TAG, "Reading the ${if (isSingle) "card's" else "batch"} profile for ${request.action}")
        val profile = when (val read = cardRepository.readProfile()) {
            is ApiResult.Success -> read.data
            is ApiResult.Failure -> return read
        }
        val checks = OptionalPendingResultImpl().apply {
            validators.add(CardProfileValidator(profile))
            if (validateEverything) validators.add(CardActiveValidator(profile))
        }.execute()
        return if (checks.code != 0) checks.toErrorResult() else ApiResult.Success(profile)
    }

    /** The checks of the auth methods that [profile] holds, by method name ([AuthMethodValidator]). */
    protected fun validatorsFor(profile: ProfileBuilder): AuthMethodChecks = AuthMethodChecks(profile.cardProfile())

    protected fun describe(error: AppError): String = ErrorFormatter.format(error)

    protected fun formatError(result: ValidationResult): String = ErrorFormatter.format(result)

    /** The check that [methods] hold the method named by the key. */
    class AuthMethodChecks(private val methods: AuthMethods) {
        operator fun get(method: String): OptionalPendingResultImpl =
            OptionalPendingResultImpl().apply { validators.add(AuthMethodValidator(methods, method)) }
    }

    private companion object {
        const val TAG = "BaseCardUseCase"
    }
}

/** A passcode as the card use cases log it: one star a digit. */
fun maskPasscode(passcode: String?): String? = passcode?.let { "*".repeat(it.length) }
