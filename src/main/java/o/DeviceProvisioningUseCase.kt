package o

import com.sylatix.compass.domain.models.DeviceSEState
import com.sylatix.compass.domain.models.SAMMode

/**
 * Coordinates provisioning of the device's secure element across the repositories, and maps a SAM
 * initialization result to a DeviceSEState; every failing step resets device activation before its
 * failure is returned.
 */
class DeviceProvisioningUseCase(
    private val serviceDeliveryRepository: ServiceDeliveryRepository,
    private val deviceActivationRepository: DeviceActivationRepository,
    private val environmentInfoRepository: EnvironmentInfoRepository,
    private val configurationDataRepository: ConfigurationDataRepository,
    private val samRepository: InstanceStatusSource
) {
    /**
     * Outside MOCK mode, passCode is ignored and the device goes through the chain
     * provisionDevice, fetchDeviceCin, fetchAccessToken, where each step runs only after the
     * previous one succeeds.
     */
    suspend fun provisionWithSamKeys(passCode: String): ApiResult<DeviceSEState> {
        if (environmentInfoRepository.getEnvironmentInfo().samInfo.mode != SAMMode.MOCK) {
            return provisionDevice()
        }
        // In MOCK mode, a successful key download counts as PROVISIONED and no server provisioning
        // call is made.
        return when (val result = configurationDataRepository.downloadSamKeys(passCode)) {
            is ApiResult.Failure -> {
                Logger.logError(
                    TAG,
                    "sam mock keys download failed ${ErrorFormatter.format(result.error)}"
                )
                // Resets activation, then returns the original failure unchanged so callers see
                // the download error.
                deviceActivationRepository.reset(); result
            }

            is ApiResult.Success -> ApiResult.Success(DeviceSEState.PROVISIONED)
        }
    }

    private suspend fun provisionDevice(): ApiResult<DeviceSEState> {
        return when (val result = serviceDeliveryRepository.provision()) {
            is ApiResult.Failure -> {
                Logger.logError(
                    TAG,
                    "Device provisioning failed with error code :${result.error.errorCode}"
                )
                deviceActivationRepository.reset(); result
            }

            is ApiResult.Success -> {
                Logger.logInfo(
                    TAG,
                    "Device provisioning successfully completed"
                )
                // Success here does not finish provisioning; the result of the CIN fetch and then
                // the token fetch decides the outcome.
                fetchDeviceCin()
            }
        }
    }

    private suspend fun fetchDeviceCin(): ApiResult<DeviceSEState> {
        return when (val result = serviceDeliveryRepository.fetchCin()) {
            is ApiResult.Failure -> {
                Logger.logError(
                    TAG,
                    "Error while fetching device CIN with code: ${result.error.errorCode}"
                )
                deviceActivationRepository.reset(); result
            }

            is ApiResult.Success -> {
                Logger.logInfo(
                    TAG,
                    "Device CIN fetched successfully"
                )
                // The CIN carried in the success data becomes the input for the access token
                // request.
                fetchAccessToken(deviceCin = result.data)
            }
        }
    }

    private suspend fun fetchAccessToken(deviceCin: String): ApiResult<DeviceSEState> {
        return when (val result = serviceDeliveryRepository.fetchAccessToken(deviceCin)) {
            is ApiResult.Success -> {
                Logger.logInfo(
                    TAG,
                    "Access token fetched successfully"
                )
                // PROVISIONED is reported only after all three server steps have succeeded.
                ApiResult.Success(DeviceSEState.PROVISIONED)
            }

            is ApiResult.Failure -> {
                Logger.logError(
                    TAG,
                    "Error while fetching device access token with code: ${result.error.errorCode}"
                )
                deviceActivationRepository.reset(); result
            }
        }
    }

    /**
     * Returns a state rather than an ApiResult, so SAM initialization failures are turned into one
     * of the DeviceSEState values.
     */
    suspend fun deviceState(): DeviceSEState {
        val errorCode = when (val result = samRepository.initializeSam()) {
            is ApiResult.Success -> {
                // This return leaves the function early, so only failures reach the code mapping
                // below.
                return DeviceSEState.PROVISIONED
            }

            is ApiResult.Failure -> {
                // If the failure's error is not a ValidationResult, this cast throws
                // ClassCastException instead of yielding a state.
                result.error as ValidationResult
            }
        }

        // The first match is on the code field; only codes outside this list fall through to the
        // check on the errorCode field.
        return when (errorCode.code) {
            //NOT_PROVISIONED error states
            901,
            904,
            905,
            906,
            908 -> DeviceSEState.NOT_PROVISIONED
            else -> {
                when (errorCode.errorCode) {
                    //EXTERNAL_SE_MISSING error state
                    907 -> DeviceSEState.EXTERNAL_SE_MISSING
                    else -> {
                        // Any other combination of values, including an unlisted code, maps to
                        // UNKNOWN.
                        DeviceSEState.UNKNOWN
                    }
                }
            }
        }
    }

    companion object {
        private const val TAG = "DeviceProvisioningUseCase"
    }

}
