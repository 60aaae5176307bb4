/*
 * Builds a card's registration status for a program. It gets a card profile in one of two ways:
 * single mode loads and checks it through getCardProfile, and other modes take it from the
 * options. It then turns the profile's authentication factors into an AuthenticationMethod and
 * pairs that with a generated registration id. The profile passes from getRegistrationData and
 * validate to buildRegistrationData through the cardProfileEntity field, so one of the two
 * branches must set it first. Failures come back as error ApiResults, except that a null options
 * profile or programGuid throws.
 */
package o

import com.sylatix.compass.domain.models.card.CardOperationMode
import com.sylatix.compass.model.biometrictoken.AuthenticationType
import com.sylatix.compass.model.biometrictoken.Modality
import com.sylatix.compass.model.card.AuthenticationMethod
import com.sylatix.compass.model.card.CardRequest
import com.sylatix.compass.model.card.RegistrationStatusData

class RegistrationDataUseCase(
    cardRepository: CardRepository,
    dataSourceProvider: DataSourceProvider,
) : BaseCardUseCase(cardRepository, dataSourceProvider) {

    /**
     * This is set either from the options or by a successful validate; reading it before either
     * has run throws, because it is lateinit.
     */
    private lateinit var cardProfileEntity: CardProfile

    suspend fun getRegistrationData(
        request: CardRequest,
        options: CardOperationOptions = CardOperationOptions()
    ): ApiResult<RegistrationStatusData> {
        AppLogger.debug(TAG, "Request: $request")
        execute(TAG, "Execution started")
        execute(TAG, "Validation started")
        // Only single mode reads and validates the card here; other modes pass the profile in.
        if (options.operationMode != CardOperationMode.SINGLE) {
            // Modes other than single rely on the caller to supply the profile, and a null profile
            // throws here.
            cardProfileEntity = options.cardProfileEntity!!
        } else {
            val validate = validate(request)
            // A non-zero code means getCardProfile failed, so the error is logged and returned
            // before anything is built.
            if (validate.code != 0) {
                AppLogger.debug(TAG, UseCaseUtils.describe(validate))
                return UseCaseUtils.toErrorResult(validate)
            }
        }
        execute(TAG, "Validation completed")
        val cardRegistrationStatusData =
            buildRegistrationData(cardProfileEntity, request.programGuid!!)
        AppLogger.debug(TAG, cardRegistrationStatusData.toString())
        return if (cardRegistrationStatusData != null) {
            AppLogger.debug(TAG, "Get registration data successful")
            ApiResult.Success(cardRegistrationStatusData)
        } else {
            AppLogger.error(TAG, "Registration data is null")
            // This is reached only when the profile had no cardId; it is reported as a
            // ValidationResult with code 100.
            UseCaseUtils.toErrorResult(ValidationResult(100))
        }
    }

    private suspend fun validate(request: CardRequest): ValidationResult {
        // On failure the error is cast to ValidationResult; on success the profile is also stored
        // in the field.
        val apiResult = getCardProfile(request, true)
        return when (apiResult) {
            is ApiResult.Failure -> apiResult.error as ValidationResult
            is ApiResult.Success -> {
                cardProfileEntity = apiResult.data as CardProfile
                ValidationResult()
            }
        }
    }

    private fun buildRegistrationData(
        cardProfile: CardProfile,
        programGuid: String
    ): RegistrationStatusData? {
        execute(TAG, "Processing card profile started")
        val cardId = cardProfile.cardId
        var cardRegistrationStatusData: RegistrationStatusData? = null

        if (cardId != null) {
            val factors = cardProfile.authentication.factors!!
            val authenticationTypes = ArrayList<AuthenticationType>()
            // Each biometric factor replaces this list, so only the last one's modalities are
            // kept; it stays null when there is no biometric factor.
            var modalities: MutableList<Modality>? = null
            for (factor in factors) {
                if (factor is AuthenticationFactor.None) {
                    authenticationTypes.add(AuthenticationType.NONE)
                } else if (factor is AuthenticationFactor.CardPresent) {
                    authenticationTypes.add(AuthenticationType.CARD_PRESENT)
                } else if (factor is AuthenticationFactor.Passcode) {
                    authenticationTypes.add(AuthenticationType.PASSCODE)
                } else if (factor is AuthenticationFactor.Biometric) {
                    authenticationTypes.add(AuthenticationType.BIO)
                    modalities = ArrayList()
                    // "palm_0" maps to RIGHT_PALM, "palm_1" to LEFT_PALM and any other string to
                    // FACE, so [palm_0, x] gives [RIGHT_PALM, FACE]; a null modality throws.
                    for (biometric in factor.modalities) {
                        modalities.add(
                            when (biometric.modality!!) {
                                "palm_0" -> Modality.RIGHT_PALM
                                "palm_1" -> Modality.LEFT_PALM
                                else -> Modality.FACE
                            }
                        )
                    }
                }
            }
            // An empty list, or one with no recognised factor, still yields [NONE].
            if (authenticationTypes.isEmpty()) {
                authenticationTypes.add(AuthenticationType.NONE)
            }
            val method = AuthenticationMethod(authenticationTypes, modalities)
            val generateRId = RegistrationIdGenerator.generate(cardId, programGuid)
            AppLogger.info(TAG, "generatedRId: $generateRId")
            // An eligible profile gets the generated id and true; otherwise the id is dropped, but
            // the method is still returned.
            cardRegistrationStatusData = if (UseCaseUtils.isRegistrationEligible(cardProfile, generateRId)) {
                RegistrationStatusData(generateRId, method, true)
            } else {
                RegistrationStatusData(null, method, false)
            }
        }
        execute(TAG, "Processing card profile completed")
        return cardRegistrationStatusData
    }

    companion object {
        private const val TAG = "RegistrationDataUseCase"
    }
}
