package o

/**
 * The activation view model's first step: the device is activated on the cloud with the email and
 * the activation code; the answer is the device id that the later steps go on with.
 */
interface ActivationRepository {
    suspend fun register(deviceCredentials: DeviceCredentials): ApiResult<String>
}
