package app

import com.sylatix.compass.kernel.core.biometrics.model.CaptureBiometricVerificationRequest
import com.sylatix.compass.kernel.core.model.CaptureBiometricRequestV2
import o.ProfileRequest
import o.ProfileResult

/**
 * The kernel's side of the common screen: whether the kernel is activated, and the CP user profile operations
 * that answer each [ProfileRequest] (generate a profile, check a passcode, register, prepare a biometric capture
 * or a consumer device upgrade) with a [ProfileResult]. The kernel's start installs [instance].
 */
interface KernelRepository {
    fun isNotActivated(): Boolean

    suspend fun execute(request: ProfileRequest): ProfileResult

    /** The biometric check of a CP user profile that the screen's capture step (o.BiometricCaptureHandler) runs. */
    fun captureBiometricUseCase(): CaptureBiometricUseCase

    /** A CP user profile's biometric check: the capture request for the biometric screen, or the refusal; its KPI log. */
    interface CaptureBiometricUseCase {
        val logContext: o.ReportingLogsRepository

        suspend fun capture(request: CaptureBiometricRequestV2): o.ApiResult<CaptureBiometricVerificationRequest>
    }

    companion object {
        @JvmStatic
        lateinit var instance: KernelRepository
    }
}
