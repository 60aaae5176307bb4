package app

import o.Result2

class DeviceAuthenticationUseCase(  private val deviceActivationRepository: DeviceActivationRepository,
             private val environmentInfoRepository: EnvironmentInfoRepository) {

    suspend operator fun invoke(deviceCredentials: DeviceCredentials) : Result2<String> =
        when(val deviceInfo = deviceActivationRepository.activateDevice(
            deviceCredentials,
            environmentInfoRepository.deviceInfo(),
            environmentInfoRepository.environmentInfo())) {
            is Result2.Success<DeviceActivation>-> {
                Logger.log("DeviceAuthenticationUseCase", "activateDevice: Device activation successful")
                deviceActivationRepository.saveDeviceInfo(deviceInfo.data)

                Result2.Success(deviceInfo.data.text)
            }
            is Result2.Error-> deviceInfo.also {
            Logger.log("DeviceAuthenticationUseCase", "activateDevice: Api Error")
        }
    }

}
