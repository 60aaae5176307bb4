/*
 * Activates a device through the repository with the given credentials plus device and environment
 * info, saves the returned answer on success and returns its aliasDeviceId; a failure result is
 * logged and returned as is.
 */
package app

import o.ApiResult as Result2
import o.DeviceActivationRepository
import o.DeviceCredentials
import o.SdCreationAnswer

class DeviceAuthenticationUseCase(  private val deviceActivationRepository: DeviceActivationRepository,
             private val environmentInfoRepository: EnvironmentInfoRepository) : o.ActivationRepository {

    override suspend fun register(deviceCredentials: DeviceCredentials) : Result2<String> =
        when(val deviceInfo = deviceActivationRepository.activateDevice(
            deviceCredentials,
            environmentInfoRepository.deviceInfo(),
            environmentInfoRepository.environmentInfo())) {
            is Result2.Success<SdCreationAnswer>-> {
                Logger.log("DeviceAuthenticationUseCase", "activateDevice: Device activation successful")
                deviceActivationRepository.saveDevice(deviceInfo.data)

                // If aliasDeviceId is null, the !! throws a NullPointerException after saveDevice
                // has already run.
                Result2.Success(deviceInfo.data.aliasDeviceId!!)
            }
            is Result2.Failure-> deviceInfo.also {
            Logger.log("DeviceAuthenticationUseCase", "activateDevice: Api Error")
        }
    }

}
