package app

import com.google.gson.Gson
import com.sylatix.compass.kernel.core.model.toUpgradeConsumerDeviceDetails
import com.sylatix.compass.kernel.core.biometrics.model.CaptureBiometricVerificationRequest
import com.sylatix.compass.kernel.core.model.CaptureBiometricRequestV2
import com.sylatix.compass.model.biometrictoken.FormFactor
import com.sylatix.compass.model.card.Counter
import com.sylatix.compass.model.card.VerifyPasscodeRequest
import com.sylatix.compass.model.card.VerifyPasscodeResponse
import com.sylatix.compass.model.cpuserprofile.UpgradeConsumerDeviceRequest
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
 * request for the biometric screen).
 */
internal class KernelProfileRepository(
    private val status: KernelStatus,
    private val generate: GenerateCpUserProfileUseCase,
    private val verifyPasscode: o.VerifyPasscodeUseCase,
    private val profileParser: CpUserProfileParser,
    private val bioProfileValidator: o.CpUserProfileValidator,
) : KernelRepository {

    override fun isNotActivated(): Boolean = status.isNotActivated

    override suspend fun execute(request: ProfileRequest): ProfileResult = when (request) {
        is ProfileRequest.GenerateCpUserProfile -> when (val result = generate.generateCpUserProfile(request.request)) {
            is ApiResult.Success -> ProfileResult.GenerateCpUserProfile(result.data)
            is ApiResult.Failure -> ProfileResult.FailureResult(ValidationResult(result.error.code, result.error.message))
        }

        is ProfileRequest.VerifyPasscodeCpUserProfile -> verify(request.request)

        is ProfileRequest.UpgradeConsumerDevice -> upgrade(request.request)

        is ProfileRequest.CaptureBiometric -> request.request?.let { verifyBiometrics(it) }
            ?: ProfileResult.FailureResult(ValidationResult(102, "Extra Data not available"))

        // The registration and add-biometrics use cases of this screen are not in the build yet.
        else -> throw UnsupportedOperationException("${request.javaClass.simpleName}: its use case is not in the build")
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
    private fun verifyBiometrics(request: CaptureBiometricRequestV2): ProfileResult {
        val result = bioProfileValidator.parseCpUserProfile(request.cpUserProfile ?: ByteArray(0))
        if (result.code != 0) {
            bioProfileValidator.logVerification(null, request, result)
            return ProfileResult.FailureResult(result)
        }
        val profile = bioProfileValidator.cpkUserProfile
        return ProfileResult.VerifyBioCpUserProfile(
            CaptureBiometricVerificationRequest(
                request.reliantAppGuid.orEmpty(), request.programId, profile.privateGuid.orEmpty(), profile.cpAccountId,
                BioDataModelMapper.toModalityMap(profile.bioDataModel), request.modality, profile.authMethods.authMethods,
                FormFactor.QR, profile.consumerDeviceNumber, listOf(profile.rId),
            ),
        )
    }

    private fun failure(request: VerifyPasscodeRequest, error: ValidationResult): ProfileResult {
        verifyPasscode.logReport(request, error)
        return ProfileResult.FailureResult(error)
    }
}
