/*
 * Wraps each kind of profile request payload in its own subtype, so the compiler can check a when
 * over ProfileRequest for exhaustiveness. Each subtype holds one request object and gets
 * data-class equality, copy and toString from it.
 */
package o

import com.sylatix.compass.kernel.core.model.CaptureBiometricRequestV2
import com.sylatix.compass.model.biometric.ValidateBiometricsProfile
import com.sylatix.compass.model.card.VerifyPasscodeRequest
import com.sylatix.compass.model.cpuserprofile.GenerateCpUserProfileRequest
import com.sylatix.compass.model.cpuserprofile.UpgradeConsumerDeviceRequest
import com.sylatix.compass.model.passcode.RegisterBasicUserRequestV2
import com.sylatix.compass.model.userregistration.RegisterUserRequest

sealed class ProfileRequest {
    data class BasicRegistration(val request: RegisterBasicUserRequestV2) : ProfileRequest()
    data class GenerateCpUserProfile(val request: GenerateCpUserProfileRequest) : ProfileRequest()
    data class VerifyPasscodeCpUserProfile(val request: VerifyPasscodeRequest) : ProfileRequest()
    data class UpgradeConsumerDevice(val request: UpgradeConsumerDeviceRequest) : ProfileRequest()
    data class RegisterBioCpUserProfile(val request: RegisterUserRequest) : ProfileRequest()
    /**
     * This is the only subtype with a nullable payload, so handlers must accept a CaptureBiometric
     * that has no request.
     */
    data class CaptureBiometric(val request: CaptureBiometricRequestV2?) : ProfileRequest()
    data class AddBiometrics(val request: ValidateBiometricsProfile) : ProfileRequest()
}
