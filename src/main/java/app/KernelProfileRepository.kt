package app

import com.google.gson.Gson
import com.sylatix.compass.kernel.core.model.toUpgradeConsumerDeviceDetails
import com.sylatix.compass.kernel.core.biometrics.model.CaptureBiometricVerificationRequest
import com.sylatix.compass.kernel.core.model.CaptureBiometricRequestV2
import com.sylatix.compass.model.biometrictoken.FormFactor
import com.sylatix.compass.kernel.core.biometrics.model.AddBioDataRequest
import com.sylatix.compass.model.biometric.CaptureBiometricRequest
import com.sylatix.compass.model.biometric.ValidateBiometricsProfile
import com.sylatix.compass.model.card.Counter
import com.sylatix.compass.model.card.VerifyPasscodeRequest
import com.sylatix.compass.model.card.VerifyPasscodeResponse
import com.sylatix.compass.model.cpuserprofile.UpgradeConsumerDeviceRequest
import com.sylatix.compass.model.userregistration.RegisterUserRequest
import o.ApiResult
import o.Base64Codec
import o.BioDataModelMapper
import o.KernelStatus
import o.PasscodeValidator
import o.ProfileRequest
import o.ProfileResult
import o.ProgramIdRule
import o.RequestValidator
import o.Result

/**
 * The kernel's side of the common screen: runs each CP user profile request through its use case, [generate]
 * (a new CP user profile for the QR form factor) and [verifyPasscode] (the passcode against the pin hash of
 * the QR profile the request carries, counting failed attempts per consumer device), and a consumer device upgrade
 * (the QR profile's details for the card screen), a biometric verification against the QR profile (the capture
 * request for the biometric screen), a registration in a program with the QR profile (the user's rID),
 * biometrics added to its user (the request for the biometric screen) and a basic registration in a program (its rID).
 */
internal class KernelProfileRepository(
    private val status: KernelStatus,
    private val generate: GenerateCpUserProfileUseCase,
    private val verifyPasscode: o.VerifyPasscodeUseCase,
    private val profileParser: CpUserProfileParser,
    private val bioProfileValidator: o.CpUserProfileValidator,
    private val registration: RegistrationUseCase,
    private val addBiometricsUseCase: o.AddBiometricUseCase,
    private val basicRegistration: core.RegisterBasicUserUseCase,
) : KernelRepository {

    override fun isNotActivated(): Boolean = status.isNotActivated

    override suspend fun execute(request: ProfileRequest): ProfileResult = when (request) {
        is ProfileRequest.GenerateCpUserProfile -> when (val result = generate.generateCpUserProfile(request.request)) {
            is ApiResult.Success -> ProfileResult.GenerateCpUserProfile(result.data)
            is ApiResult.Failure -> ProfileResult.FailureResult(ValidationResult(result.error.code, result.error.message))
        }

        is ProfileRequest.VerifyPasscodeCpUserProfile -> verify(request.request)

        is ProfileRequest.UpgradeConsumerDevice -> upgrade(request.request)

        is ProfileRequest.RegisterBioCpUserProfile -> register(request.request)

        is ProfileRequest.CaptureBiometric -> when (val result = request.request?.let { capture(it) }) {
            is ApiResult.Success -> ProfileResult.VerifyBioCpUserProfile(result.data)
            is ApiResult.Failure -> ProfileResult.FailureResult(ValidationResult(result.error.code, result.error.message))
            null -> ProfileResult.FailureResult(ValidationResult(102, "Extra Data not available"))
        }

        is ProfileRequest.AddBiometrics -> addBiometrics(request.request)

        // A basic registration in the requested program (core.RegisterBasicUserUseCase): the QR profile's user
        // linked to it, or a new user for other form factors; the screen returns the rID.
        is ProfileRequest.BasicRegistration -> when (val result = basicRegistration.identify(request.request)) {
            is ApiResult.Success -> ProfileResult.UserRegistered(result.data)
            is ApiResult.Failure -> ProfileResult.FailureResult(ValidationResult(result.error.code, result.error.message))
        }
    }

    /**
     * The QR form factor's passcode check: the program and the passcode must be given, the profile must parse
     * (1355) and its consumer device be neither blacklisted (1351) nor locked by failed attempts (1356); a
     * wrong passcode answers status false with the failed attempts counted (712), a right one the profile's rID.
     */
    private fun verify(request: VerifyPasscodeRequest): ProfileResult {
        verifyPasscode.consumerDeviceProfile = null
        val validation = RequestValidator().apply {
            rules.add(ProgramIdRule(request.programGUID))
            rules.add(PasscodeValidator(request.passcode))
        }.validate()
        if (validation.code != 0) return failure(request, validation)
        val profile = when (val parsed = profileParser.parseResult(request.qrCpUserProfile)) {
            is Result.Success -> parsed.data
            is Result.Failure -> return failure(request, parsed.error)
        }
        verifyPasscode.consumerDeviceProfile = profile
        val qr = verifyPasscode.consumerDeviceRepository!!
        val check = qr.checkBlacklist(profile.consumerDeviceNumber).takeIf { it.code != 0 }
            ?: qr.checkPasscodeAttempts(profile.consumerDeviceNumber).takeIf { it.code != 0 }
        if (check != null) return failure(request, check)

        val pinHash = verifyPasscode.cryptoRepository.encryptPasscode(
            request.passcode, profile.cpAccountId, "HmacSHA256",
            Base64Codec.decode(verifyPasscode.storageService.passcodeHashSymmetricKey),
        )
        val matches = pinHash != null && profile.pinHash != null && pinHash.contentEquals(profile.pinHash)
        val attempt = qr.handleAttempt(profile.consumerDeviceNumber, if (matches) ValidationResult() else ValidationResult(705))
        verifyPasscode.logReport(request, attempt)
        return ProfileResult.VerifyPasscodeCpUserProfile(
            if (matches) {
                VerifyPasscodeResponse(rid = profile.rId, status = true, counter = null)
            } else {
                VerifyPasscodeResponse(rid = null, status = false, counter = Counter(retryCount = attempt.message?.toIntOrNull() ?: 0))
            },
        )
    }

    /**
     * A consumer device upgrade: the QR profile (1355 when it does not parse) as the details the card screen
     * writes to the card (JSON), captured again by the biometric screen first when the request asks for it.
     */
    private fun upgrade(request: UpgradeConsumerDeviceRequest): ProfileResult {
        val profile = when (val parsed = profileParser.parseResult(request.cpUserProfile)) {
            is Result.Success -> parsed.data
            is Result.Failure -> return ProfileResult.FailureResult(parsed.error)
        }
        val details = Gson().toJson(profile.toUpgradeConsumerDeviceDetails(request.programGUID, request.pin))
        return if (request.reCaptureBiometrics) {
            ProfileResult.UpgradeConsumerDeviceBiometric(details)
        } else {
            ProfileResult.UpgradeConsumerDeviceCard(details)
        }
    }

    /**
     * A biometric verification against the QR profile: the profile must parse (1355), its consumer device not
     * be blacklisted (1351) and it must hold biometrics (551); the biometric screen then captures and matches the
     * user against the profile's templates.
     */
    suspend fun capture(request: CaptureBiometricRequestV2): ApiResult<CaptureBiometricVerificationRequest> {
        val result = bioProfileValidator.parseCpUserProfile(request.cpUserProfile ?: ByteArray(0))
        if (result.code != 0) {
            bioProfileValidator.logVerification(null, request, result)
            return ApiResult.Failure(result)
        }
        val profile = bioProfileValidator.cpkUserProfile
        return ApiResult.Success(
            CaptureBiometricVerificationRequest(
                request.reliantAppGuid.orEmpty(), request.programId, profile.privateGuid.orEmpty(), profile.cpAccountId,
                BioDataModelMapper.toModalityMap(profile.bioDataModel), request.modality, profile.authMethods.authMethods,
                FormFactor.QR, profile.consumerDeviceNumber, listOf(profile.rId),
            ),
        )
    }

    /**
     * A registration in a program with the CP user profile of a QR code (app.RegistrationUseCase): the profile must
     * parse, its consumer device not be blacklisted (1351) and it must hold biometrics (551); its user is then
     * linked to the program (the rID). Without a QR profile the biometric screen captures the user first.
     */
    private fun register(request: RegisterUserRequest): ProfileResult {
        if (request.formFactor != FormFactor.QR) return ProfileResult.UserRegistrationBiometric(null)
        val (profile, parsed) = registration.parseProfile(request.qrCpUserProfile)
        val result = if (profile == null) parsed else registration.validateProfile(profile)
        if (profile == null || result.code != 0) {
            registration.logRegistration(request, REGISTRATION, profile, result, null)
            return ProfileResult.FailureResult(result)
        }
        val privateGuid = profile.privateGuid.orEmpty()
        val rId = registration.userProfileRepository.linkBiometric(
            privateGuid, formatPrivateGuid(privateGuid).orEmpty(), profile.cpAccountId,
            CaptureBiometricRequest(null, request.programId, request.biometricConsentId, request.modality, request.modalityFlag),
            profile.authMethods,
        )
        registration.logRegistration(request, REGISTRATION, profile, ValidationResult(), rId)
        return ProfileResult.UserRegistrationBiometric(rId)
    }

    /**
     * Biometrics added to the user of a QR profile (o.AddBiometricUseCase): the profile must parse (1355) and its
     * consumer device not be blacklisted (1351); the biometric screen then captures the program's modalities, to be
     * told apart from the profile's templates.
     */
    private fun addBiometrics(request: ValidateBiometricsProfile): ProfileResult {
        val profile = when (val parsed = profileParser.parseResult(request.cpUserProfile)) {
            is Result.Success -> parsed.data
            is Result.Failure -> return addBiometricsFailure(request, null, parsed.error)
        }
        val blacklisted = verifyPasscode.consumerDeviceRepository!!.checkBlacklist(profile.consumerDeviceNumber)
        if (blacklisted.code != 0) return addBiometricsFailure(request, profile, blacklisted)
        val addBioDataRequest = AddBioDataRequest(
            profile.cpAccountId, request.rId, request.programGUID, request.consentId, profile.privateGuid,
            formatPrivateGuid(profile.privateGuid), request.modality,
            o.ProgramConfigurationRepositoryImpl.parseModalityOrders(
                addBiometricsUseCase.programConfigurationRepository.getProgramConfiguration(request.programGUID)?.modalityRegistration,
            ),
            BioDataModelMapper.toModalityMap(profile.bioDataModel), FormFactor.QR,
        )
        addBiometricsUseCase.addBioDataRequest = addBioDataRequest
        return ProfileResult.ValidateAddBiometricCPUserProfile(addBioDataRequest)
    }

    private fun addBiometricsFailure(
        request: ValidateBiometricsProfile,
        profile: o.ConsumerDeviceProfile?,
        error: ValidationResult,
    ): ProfileResult {
        addBiometricsUseCase.logRegistration(request, profile, error)
        return ProfileResult.FailureResult(error)
    }

    private fun failure(request: VerifyPasscodeRequest, error: ValidationResult): ProfileResult {
        verifyPasscode.logReport(request, error)
        return ProfileResult.FailureResult(error)
    }

    private companion object {
        /** The registration's name in its report. */
        val REGISTRATION = com.sylatix.compass.base.Actions.RegisterBioCPUserProfile.name
    }
}
