package o

import com.sylatix.compass.base.Actions
import com.sylatix.compass.base.Errors
import com.sylatix.compass.model.card.CardRequest

/**
 * The card operations the card screen runs for a launch action, on the card that [cardRepository] reaches; each
 * gives its data for the reliant app, or the card's error.
 */
class CardUseCaseFactory(private val cardRepository: CardRepository) {

    suspend fun execute(action: Actions, request: CardRequest): Result<Any?> = when (action) {
        Actions.ReadProfile -> cardRepository.readProfile()
        // The consumer device id that the profile's C3 holds.
        Actions.ConsumerDeviceNumber -> when (val profile = cardRepository.readProfile()) {
            is Result.Success -> Result.Success(profile.data.consumerDeviceId)
            is Result.Failure -> profile
        }
        Actions.WritePasscode -> passcodeOf(request) { cardRepository.writePasscode(it) }
        Actions.VerifyPasscode -> passcodeOf(request) { cardRepository.verifyPasscode(it) }
        Actions.ResetProfile -> cardRepository.resetProfile()
        Actions.ResetHashes -> cardRepository.resetHash()
        else -> Result.Failure(ErrorInfo(Errors.ERROR_CODE_CARD_OPERATION_ABORTED, "${action.name} is not available"))
    }

    private suspend fun passcodeOf(request: CardRequest, run: suspend (String) -> Result<Unit>): Result<Any?> =
        request.passcode?.let { run(it) }
            ?: Result.Failure(ErrorInfo(Errors.ERROR_CODE_CARD_INVALID_PASSCODE, "Passcode is missing"))
}
