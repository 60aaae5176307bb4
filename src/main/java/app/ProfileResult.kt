package app

import com.sylatix.compass.kernel.core.biometrics.model.AddBioDataRequest
import com.sylatix.compass.kernel.core.biometrics.model.CaptureBiometricVerificationRequest
import com.sylatix.compass.model.card.VerifyPasscodeResponse
import com.sylatix.compass.model.cpuserprofile.GenerateCpUserProfileResponse

/**
 * What the common screen does with a request's outcome (CpUserProfileActivity.handleProfileResult): return it
 * to the caller, refuse, or go on to the biometric or card screen.
 */
sealed class ProfileResult {
    /** A user registered in another program; [data] is the user's rID. */
    class Success(val data: String) : ProfileResult()

    /** A user registered with a CP user profile; null or blank [data] means the biometrics are captured next. */
    class UserRegistered(val data: String?) : ProfileResult()

    class ParcelableSuccess(val data: VerifyPasscodeResponse) : ProfileResult()

    class ResponseSuccess(val response: GenerateCpUserProfileResponse) : ProfileResult()

    class ValidationFailed(val validationResult: ValidationResult) : ProfileResult()

    class Error(val validationResult: ValidationResult) : ProfileResult()

    class CaptureVerification(val request: CaptureBiometricVerificationRequest) : ProfileResult()

    class ValidateAddBiometricCpUserProfile(val request: AddBioDataRequest) : ProfileResult()

    /** The consumer device upgrade details, captured again by the biometric screen. */
    class CaptureEnrollment(val request: String) : ProfileResult()

    /** The consumer device upgrade details, written by the card screen. */
    class LaunchCardUpgrade(val request: String) : ProfileResult()
}
