package o

import com.sylatix.compass.kernel.core.biometrics.model.AddBioDataRequest
import com.sylatix.compass.kernel.core.biometrics.model.CaptureBiometricVerificationRequest
import com.sylatix.compass.model.card.VerifyPasscodeResponse
import com.sylatix.compass.model.cpuserprofile.GenerateCpUserProfileResponse

/**
 * Profile result
 */
sealed class ProfileResult {
    /**
     * User registered with the given [rID]
     */
    data class UserRegistered(val rID: String) : ProfileResult()

    /**
     * User registration by biometric, with an optional [rID]
     */
    data class UserRegistrationBiometric(val rID: String?) : ProfileResult()

    /**
     * Verify passcode profile
     */
    data class VerifyPasscodeCpUserProfile(val verifyPasscodeResponse: VerifyPasscodeResponse) : ProfileResult()

    /**
     * Validate add biometric profile
     */
    data class ValidateAddBiometricCPUserProfile(val addBioDataRequest: AddBioDataRequest) : ProfileResult()

    /**
     * Verify biometric profile
     */
    data class VerifyBioCpUserProfile(val captureBiometricVerificationRequest: CaptureBiometricVerificationRequest) : ProfileResult()

    /**
     * Failure result
     */
    data class FailureResult(val failure: InternalError) : ProfileResult()

    /**
     * Validation result
     */
    data class ValidationResult(val failure: InternalError) : ProfileResult()

    /**
     * Generate Cp User Profile
     */
    data class GenerateCpUserProfile(val cpUserProfileResponse: GenerateCpUserProfileResponse) : ProfileResult()

    /**
     * The consumer device upgrade details are carried as a plain string. The biometric and card
     * variants differ only by type.
     */
    data class UpgradeConsumerDeviceBiometric(val upgradeConsumerDeviceDetails: String) : ProfileResult()

    /**
     * This has the same shape as the biometric variant. Callers must match on the class to tell
     * them apart, as with FailureResult and ValidationResult.
     */
    data class UpgradeConsumerDeviceCard(val upgradeConsumerDeviceDetails: String) : ProfileResult()
}
