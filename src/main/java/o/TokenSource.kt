package o

import com.sylatix.compass.domain.models.DeviceSEState

/** The activation view model's third step: the device is provisioned for the activated device id. */
interface TokenSource {
    suspend fun fetchToken(deviceId: String): ApiResult<DeviceSEState>
}
