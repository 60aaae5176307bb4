package o

import com.sylatix.compass.domain.models.DeviceSEState

/** The activation view model's second step: the device's secure element is checked (and personalised). */
interface DeviceCheckSource {
    suspend fun check(): ApiResult<DeviceSEState>
}
