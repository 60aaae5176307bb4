package o

import com.sylatix.compass.domain.models.card.CardOperationMode

/**
 * How a card use case runs: alone on the card in the field ([CardOperationMode.SINGLE]), or in a batch that read the
 * card's profile ([cardProfileEntity]) once for all its operations.
 */
data class CardOperationOptions(
    val operationMode: CardOperationMode = CardOperationMode.SINGLE,
    val cardProfileEntity: CardProfile? = null
)

/** The card use cases' shared steps. */
object UseCaseUtils {
    fun describe(result: ValidationResult): String = ErrorFormatter.format(result)

    fun toErrorResult(result: ValidationResult): ApiResult<Nothing> = result.toErrorResult()

    /** The card holds [rId]: its CP account is registered in the rID's program. */
    fun isRegistrationEligible(profile: CardProfile, rId: String): Boolean = rId in profile.rIds
}

/** The relationship id (rID) of a CP account in a program, as the kernel builds it. */
object RegistrationIdGenerator {
    fun generate(cpAccountId: String, programGuid: String): String = UserProfileRepository.generateAccountId(cpAccountId, programGuid)
}

/** An auth method of the card profile's header (DF11), by the name the card holds it under. */
sealed class AuthenticationFactor {
    object None : AuthenticationFactor()
    object CardPresent : AuthenticationFactor()
    object Passcode : AuthenticationFactor()

    /** The biometric method, its modalities by their hash names ("face", "palm_0", "palm_1"). */
    class Biometric(val modalities: List<BiometricFactor>) : AuthenticationFactor()

    class BiometricFactor(val modality: String?)

    companion object {
        fun of(method: app.AuthenticationMethod): AuthenticationFactor = when (method) {
            is app.AuthenticationMethod.NoAuthentication -> None
            is app.AuthenticationMethod.CardPresent -> CardPresent
            is app.AuthenticationMethod.Passcode -> Passcode
            is app.AuthenticationMethod.Biometric -> Biometric(method.modalities.map { BiometricFactor(app.toModalityKey(it.modality.name)) })
        }
    }
}

/** The auth methods of a card profile's header. */
class ProfileAuthentication(val factors: List<AuthenticationFactor>?)

val CardProfile.authentication: ProfileAuthentication
    get() = ProfileAuthentication(personalization.methods.map { AuthenticationFactor.of(it) })
