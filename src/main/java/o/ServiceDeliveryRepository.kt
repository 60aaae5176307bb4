package o

import com.sylatix.compass.domain.models.DeviceSEState

/**
 * The device's secure element as the activation use cases see it (implemented by
 * DeviceSeRepository): its state, its personalisation and provisioning, its CIN and the access
 * token for that CIN.
 */
interface ServiceDeliveryRepository {
    suspend fun getSeStatus(): ApiResult<DeviceSEState>

    suspend fun personalize(): ApiResult<DeviceSEState>

    suspend fun provision(): ApiResult<DeviceSEState>

    suspend fun fetchCin(): ApiResult<String>

    suspend fun fetchAccessToken(cin: String): ApiResult<String>
}
