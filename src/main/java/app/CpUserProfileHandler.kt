/*
 * Serves as the common screen's view model and turns each CP user profile request into one posted
 * screen result. Each public suspend method wraps its request in the matching ProfileRequest case
 * and hands it to run. run awaits kernel.execute and maps the kernel's outcome to a ProfileResult
 * that it posts on _result, which the screen observes through result. A caller must run these
 * methods from a coroutine, and each call posts exactly one value.
 */
package app

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.sylatix.compass.kernel.core.model.CaptureBiometricRequestV2
import com.sylatix.compass.model.biometric.ValidateBiometricsProfile
import com.sylatix.compass.model.card.VerifyPasscodeRequest
import com.sylatix.compass.model.cpuserprofile.GenerateCpUserProfileRequest
import com.sylatix.compass.model.cpuserprofile.UpgradeConsumerDeviceRequest
import com.sylatix.compass.model.passcode.RegisterBasicUserRequestV2
import com.sylatix.compass.model.userregistration.RegisterUserRequest
import o.DispatchProvider
import o.ObservableValue
import o.ProfileRequest
import o.ProgramConfigurationsDataSource
import o.ProfileResult as KernelResult
import o.ApiResult
import com.sylatix.compass.kernel.core.biometrics.model.CaptureBiometricVerificationRequest

/**
 * The common screen's view model: runs each CP user profile request through the [kernel] and posts what the
 * screen does with the outcome to [result].
 */
class CpUserProfileHandler(
    val kernel: KernelRepository,
    val programConfigurations: ProgramConfigurationsDataSource,
    val dispatchers: DispatchProvider,
) : ViewModel() {
    /**
     * This is the writable side that only run posts to; result exposes the same object to the
     * screen as read-only LiveData.
     */
    val _result = ObservableValue<ProfileResult>()
    val result: LiveData<ProfileResult> = _result

    suspend fun basicRegistration(request: RegisterBasicUserRequestV2) = run(ProfileRequest.BasicRegistration(request))

    suspend fun generateCpUserProfile(request: GenerateCpUserProfileRequest) =
        run(ProfileRequest.GenerateCpUserProfile(request))

    suspend fun verifyPasscode(request: VerifyPasscodeRequest) = run(ProfileRequest.VerifyPasscodeCpUserProfile(request))

    /**
     * A null capture request is not checked here; it goes to the kernel inside CaptureBiometric as
     * it is.
     */
    suspend fun captureBiometric(request: CaptureBiometricRequestV2?) = run(ProfileRequest.CaptureBiometric(request))

    suspend fun registerBioCpUserProfile(request: RegisterUserRequest) =
        run(ProfileRequest.RegisterBioCpUserProfile(request))

    suspend fun addBiometrics(request: ValidateBiometricsProfile) = run(ProfileRequest.AddBiometrics(request))

    suspend fun upgradeConsumerDevice(request: UpgradeConsumerDeviceRequest) =
        run(ProfileRequest.UpgradeConsumerDevice(request))

    private suspend fun run(request: ProfileRequest) {
        // The when has no else branch, so it has to name every kernel result; a new kind of result
        // must be mapped here before this compiles. Several names change on the way:
        // UserRegistered becomes Success, UserRegistrationBiometric becomes UserRegistered.
        // Validation failures and other failures stay apart as ValidationFailed and Error.
        _result.postValue(
            when (val outcome = kernel.execute(request)) {
                is KernelResult.UserRegistered -> ProfileResult.Success(outcome.rID)
                is KernelResult.UserRegistrationBiometric -> ProfileResult.UserRegistered(outcome.rID)
                is KernelResult.VerifyPasscodeCpUserProfile -> ProfileResult.ParcelableSuccess(outcome.verifyPasscodeResponse)
                is KernelResult.GenerateCpUserProfile -> ProfileResult.ResponseSuccess(outcome.cpUserProfileResponse)
                is KernelResult.VerifyBioCpUserProfile ->
                    ProfileResult.CaptureVerification(outcome.captureBiometricVerificationRequest)
                is KernelResult.ValidateAddBiometricCPUserProfile ->
                    ProfileResult.ValidateAddBiometricCpUserProfile(outcome.addBioDataRequest)
                is KernelResult.UpgradeConsumerDeviceBiometric ->
                    ProfileResult.CaptureEnrollment(outcome.upgradeConsumerDeviceDetails)
                is KernelResult.UpgradeConsumerDeviceCard -> ProfileResult.LaunchCardUpgrade(outcome.upgradeConsumerDeviceDetails)
                is KernelResult.ValidationResult -> ProfileResult.ValidationFailed(outcome.failure)
                is KernelResult.FailureResult -> ProfileResult.Error(outcome.failure)
            },
        )
    }
}
