/*
 * Chooses which biometric modalities a program needs for a given integer launch mode, checks a
 * capture request in two rule stages, and leaves processing of the captured data to subclasses.
 * The repositories passed to the constructor feed these steps: the program configuration
 * repository supplies modality lists and configuration, and the activation repository feeds the
 * first validation stage. Companion helpers send modalities through a use case's IID repository,
 * narrow captured data to the requested modalities, and decode bio tokens with the decoder carried
 * in the request. Results and failures come back as ApiResult values.
 */
package o

import com.sylatix.compass.data.model.BioDataModel
import com.sylatix.compass.domain.models.iid.IIDModalityType
import com.sylatix.compass.jwt.BioTokenVerificationRequest
import com.sylatix.compass.kernel.core.biometrics.model.CardProfile
import com.sylatix.compass.model.biometric.CaptureBiometricRequest
import com.sylatix.compass.model.biometrictoken.Modality
import com.sylatix.compass.model.biometrictoken.VerificationUserBioTokenRequest
import impl.ConsentValidator

abstract class BiometricUseCase(
    val iidRepository: IidRepository,
    private val programConfigurationRepository: ProgramConfigurationRepositoryImpl,
    private val consentValidator: ConsentValidator,
    private val activationRepository: DeviceActivationRepository
) {

    /**
     * Launch mode picks the source. Modes 1, 2 and 10 use the registration list and mode 3 the
     * verification list. The other listed modes parse an order setting from the program
     * configuration, which may be null.
     */
    fun getModalitiesToCapture(
        programId: String,
        launchMode: Int
    ): ArrayList<Pair<Int, IIDModalityType>> =
        when (launchMode) {
            1, 2, 10 ->
                programConfigurationRepository.getModalityRegistrations(programId)
            3 ->
                programConfigurationRepository.getModalityVerifications(programId)
            // Modes 4 and 7 read the generation order, while modes 5, 6 and 8 read the
            // verification order.
            4, 7 ->
                ProgramConfigurationRepositoryImpl.parseModalityOrders(
                    programConfigurationRepository.getProgramConfiguration(programId)?.bioTokenModalityGeneration
                )
            5, 6, 8 ->
                ProgramConfigurationRepositoryImpl.parseModalityOrders(
                    programConfigurationRepository.getProgramConfiguration(programId)?.bioTokenModalityVerification
                )
            else -> {
                // Any mode that is not listed, such as 0 or 9, is logged and then throws, so
                // callers get no empty fallback list.
                AppLogger.logError(TAG, "Wrong launch mode for biometric operations.")
                throw IllegalStateException("Wrong launch mode for biometric operations.")
            }
        }

    /**
     * The first stage checks activation, the program id and, for some modes, the consent id. Any
     * nonzero code from it is returned as is, so the program configuration is loaded only after
     * that stage passes.
     */
    fun validateRequest(
        biometricRequest: CaptureBiometricRequest,
        launchMode: Int
    ): ValidationResult {
        val initialResult = RegistrationMethods().apply {
            rules.add(GoogleServices(activationRepository.needsActivation()))
            rules.add(LifecycleCallback(biometricRequest.programId))
            // Modes 2 and 3 skip the consent id rule. Mode 1, for example, includes it.
            if (launchMode != 2 && launchMode != 3) {
                rules.add(ConsentIdStep(biometricRequest.biometricConsentId))
            }
        }.validate()

        if (initialResult.code != 0) {
            return initialResult
        }

        // The same configuration object, which may be null, goes to both configuration steps.
        val config = programConfigurationRepository.getProgramConfiguration(biometricRequest.programId)
        return RegistrationMethods().apply {
            rules.add(ProgramConfigurationStep(config))
            rules.add(ProgramConfigurationCheckStep(config))
            // Only mode 10 adds the check on whether the program is a bio token program.
            if (launchMode == 10) {
                val bioConsent = programConfigurationRepository.isBioTokenProgram(biometricRequest.programId)
                rules.add(RegistrationStep(bioConsent))
            }
        }.validate()
    }

    /**
     * Subclasses get the captured data, the original request, the modality list and an optional
     * card profile, and return a string result.
     */
    abstract suspend fun processBiometricData(
        biometricData: BioDataModel,
        request: CaptureBiometricRequest,
        modalitiesToBeProcessed: ArrayList<Pair<Int, IIDModalityType>>,
        cardProfile: CardProfile?
    ):
        ApiResult<String>

    companion object {
        private const val TAG = "BiometricUseCase"

        // Forwards to the use case's IID repository. Note that preTestPick moves after the
        // modality list in the call.
        suspend fun submitModalities(
            useCase: BiometricUseCase,
            preTestPick: Int,
            modalities: ArrayList<Pair<Int, IIDModalityType>>,
            callback: StartSeInitCallback,
            transactionId: String?,
            iidData: Map<String, String>
        ): ApiResult<Boolean> {
            return useCase.iidRepository.sendRequest(callback, modalities, preTestPick, transactionId, iidData)
        }

        fun toStringList(bioDataModel: BioDataModel): List<String> {
            return BiometricIds.collectIds(bioDataModel)
        }

        /**
         * Returns the captured data limited to [modalitiesToCapture], or an error when any of them has no data.
         */
        fun matchModalities(bioDataModel: BioDataModel, modalitiesToCapture: ArrayList<Pair<Int, IIDModalityType>>):
            ApiResult<Pair<BioDataModel, ArrayList<Pair<Int, IIDModalityType>>>> {
            // Records which modalities hold non-null data, checked in the order face, right palm,
            // left palm.
            val bioToken = arrayListOf<Modality>()
            if (bioDataModel.faceModel != null) bioToken.add(Modality.FACE)
            if (bioDataModel.rightPalm != null) bioToken.add(Modality.RIGHT_PALM)
            if (bioDataModel.leftPalm != null) bioToken.add(Modality.LEFT_PALM)
            val bioDataToCheck = arrayListOf<Pair<Int, IIDModalityType>>()
            var checkEveryModalityForBioToken = true
            modalitiesToCapture.forEach { modality ->
                var modalityFound = false
                bioToken.forEach {
                    // A requested modality matches when its enum name equals a captured modality's
                    // name, so requested types with no same-named Modality never match.
                    if (modality.second.name == it.name) {
                        bioDataToCheck.add(modality)
                        modalityFound = true
                    }
                }
                // The rule is all or nothing. For example, if FACE and LEFT_PALM are requested but
                // only face data exists, FACE is added, LEFT_PALM fails, the list is cleared and
                // an error is returned.
                if (!modalityFound) checkEveryModalityForBioToken = false
            }
            if (!checkEveryModalityForBioToken) {
                bioDataToCheck.clear()
            }

            // An empty result, which includes an empty request list, gives an error wrapping a
            // Throwable with no message.
            return if (bioDataToCheck.isEmpty()) {
                ApiResult.Error(ErrorWrapper(Throwable()))
            } else {
                val filteredBioData = filterBioData(bioDataToCheck, bioDataModel)

                ApiResult.Success(
                    Pair(filteredBioData, bioDataToCheck)
                )
            }
        }

        // Builds a new model that keeps only the listed modalities' data and the original guid.
        // Any unlisted or other modality type is left null.
        private fun filterBioData(
            bioDataToCheck: ArrayList<Pair<Int, IIDModalityType>>,
            biometricData: BioDataModel
        ): BioDataModel {
            var rightPalmData: PalmData? = null
            var leftPalmData: PalmData? = null
            var faceData: FaceModel? = null
            bioDataToCheck.forEach { data ->
                when (data.second) {
                    IIDModalityType.LEFT_PALM -> {
                        leftPalmData = biometricData.leftPalm
                    }
                    IIDModalityType.RIGHT_PALM -> {
                        rightPalmData = biometricData.rightPalm
                    }
                    IIDModalityType.FACE -> faceData = biometricData.faceModel
                    else -> {}
                }
            }
            return BioDataModel(
                faceModel = faceData,
                leftPalm = leftPalmData,
                rightPalm = rightPalmData,
                guid = biometricData.guid
            )
        }

        // Picks the decoder call by request type: fromBytes for a user bio token request, and
        // tokenFor with the encrypt flag for a plain verification request. Any other type returns
        // an error. Exceptions from the decoder are logged and returned as an error that wraps
        // them.
        fun decodeBioToken(captureBioTokenVerificationRequest: CaptureBioTokenVerificationRequest): ApiResult<BioTokenModel> {
            val bioTokenRequest = captureBioTokenVerificationRequest.request
            return try {
                log(TAG, "bio token decryption started")
                when (bioTokenRequest) {
                    is VerificationUserBioTokenRequest -> {
                        val decodedToken =
                            captureBioTokenVerificationRequest.decoder.fromBytes(bioTokenRequest.bioToken)
                        log(TAG, "bio token decryption parsing complete")

                        ApiResult.Success(
                            decodedToken
                        )
                    }
                    is BioTokenVerificationRequest -> {
                        val decodedToken = captureBioTokenVerificationRequest.decoder.tokenFor(
                            bioTokenRequest.bioToken,
                            bioTokenRequest.encrypt
                        )
                        log(TAG, "bio token decryption parsing complete")

                        ApiResult.Success(
                            decodedToken
                        )
                    }
                    else -> {
                        log(TAG, "bio token decryption parsing failed")
                        ApiResult.Error(ErrorWrapper(Throwable()))
                    }
                }
            } catch (e: Exception) {
                log(TAG, "bio token decryption parsing failed")
                AppLogger.logException(TAG, "Exception in bio token decryption parsing", e)
                ApiResult.Error(ErrorWrapper(e))
            }
        }

        @JvmStatic
        protected fun log(
            tag: String,
            message: String
        ) {
            // No-op: these debug messages are not written anywhere.
        }
    }
}
