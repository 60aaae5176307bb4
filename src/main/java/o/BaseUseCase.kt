package o

import com.sylatix.compass.model.card.CardRequest

/** The base of the card use cases: the card ([cardRepository]) and the kernel's stored data. */
abstract class BaseUseCase(
    protected val cardRepository: CardRepository,
    protected val dataSourceProvider: DataSourceProvider
) {
    /** A step of the use case, in the kernel's log. */
    protected fun log(tag: String, message: String) = Logger.info(tag, message)

    protected fun logStep(methodName: String, message: String) = log(methodName, message)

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

    /** [loadCard] for the one card in the field; [readAccount] also refuses an inactive card. */
    protected suspend fun listenForCardEvents(request: CardRequest, readAccount: Boolean): ApiResult<ProfileBuilder?> =
        loadCard(request, validateEverything = readAccount, isSingle = true)

    /**
     * [loadCard] for the one card in the field as the application-data reads call it: the profile, or the failed
     * check. [ignoreAC]: the reads leave the card's auth methods unchecked (they ask for none).
     */
    protected suspend fun checkAccess(request: CardRequest, validateEverything: Boolean, ignoreAC: Boolean): Result<CardProfile> =
        when (val card = loadCard(request, validateEverything, isSingle = true)) {
            is ApiResult.Success -> Result.Success(card.data!!)
            is ApiResult.Failure -> Result.Failure(ValidationResult(card.error.code, card.error.message))
        }

    /**
     * [loadCard] for the one card in the field as the application-data writes call it: the profile, or the failed
     * check. [isReadDataRequest]: the writes read the profile only (they ask for no auth method).
     */
    protected suspend fun requestSharedAccounts(request: CardRequest, validateEverything: Boolean, isReadDataRequest: Boolean): ApiResult<ProfileBuilder?> =
        loadCard(request, validateEverything, isSingle = true)

    /** A failed check as the use case's result. */
    protected fun toResult(result: ValidationResult): ApiResult<Nothing> = result.toErrorResult()

    protected fun mask(passcode: String?): String? = maskPasscode(passcode)

    private companion object {
        const val TAG = "BaseUseCase"
    }
}
