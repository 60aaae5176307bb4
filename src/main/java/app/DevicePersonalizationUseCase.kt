/*
 * Returns the device's secure-element state, personalizing it when needed. With SAM in MOCK mode
 * no service call is made and PERSONALIZED is reported; otherwise the status is read from
 * ServiceDeliveryRepository, and a NOT_PERSONALIZED result triggers personalize(), whose result
 * becomes the answer.
 */
package app

import com.sylatix.compass.domain.models.DeviceSEState
import com.sylatix.compass.domain.models.SAMMode
import o.ApiResult
import o.ServiceDeliveryRepository

class DevicePersonalizationUseCase(
    private val serviceDeliveryRepository: ServiceDeliveryRepository,
    private val environmentInfoRepository: EnvironmentInfoRepository
) {
    suspend fun fetchDeviceSeState(): ApiResult<DeviceSEState> {
        // getEnvironmentInfo() is called on each invocation before any service call; only MOCK
        // mode skips the service.
        return if (environmentInfoRepository.getEnvironmentInfo().samInfo.mode == SAMMode.MOCK) {
            Logger.debug(
                TAG,
                "Sam mock enabled, skipping personalization..."
            )
            ApiResult.Success(DeviceSEState.PERSONALIZED)
        } else {
            checkAndPersonalize()
        }
    }

    // Personalizes the device when its SE is not yet personalized; otherwise returns the status as read.
    private suspend fun checkAndPersonalize(): ApiResult<DeviceSEState> {
            Logger.debug(TAG, "Checking device SE status")
            return serviceDeliveryRepository.getSeStatus().let {
                when (it) {
                    is ApiResult.Success -> {
                        // Only NOT_PERSONALIZED leads to personalization; any other successful
                        // state is passed back unchanged.
                        if (it.data == DeviceSEState.NOT_PERSONALIZED) {
                            Logger.debug(
                                TAG,
                                "Device is not personalized"
                            )
                            // The ApiResult from personalize(), success or failure, is returned
                            // directly, so the status is not read again afterwards.
                            serviceDeliveryRepository.personalize()
                        } else {
                            Logger.debug(
                                TAG,
                                "Device is already personalized"
                            )
                            it
                        }
                    }
                    is ApiResult.Failure -> {
                        // A failed status read is logged and returned without attempting
                        // personalization.
                        Logger.error(
                            TAG,
                            "Device SE status check failed with ${o.ErrorFormatter.format(it.error)}"
                        )
                        it
                    }
                }
            }
        }

    companion object {
        private const val TAG = "DevicePersonalizationUseCase"
    }
}
