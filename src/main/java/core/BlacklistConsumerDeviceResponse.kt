/*
 * Pairs a consumer device number with its form factor type and a status kept private.
 */
package core

import com.sylatix.compass.domain.models.device.ConsumerDeviceFormFactor
import com.sylatix.compass.domain.models.device.ConsumerDeviceFormFactorStatus

data class BlacklistConsumerDeviceResponse(
    val type: ConsumerDeviceFormFactor,
    private val status: ConsumerDeviceFormFactorStatus,
    val consumerDeviceNumber: String,
)
