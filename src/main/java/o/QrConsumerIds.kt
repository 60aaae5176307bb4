package o

import com.sylatix.compass.domain.models.CpQrStatus

/**
 * Pairs a consumer device number with its QR status; both can be reassigned.
 */
data class QrConsumerIds(
    @getSuccess(RemoteActionCompatParcelizer = "consumerDeviceNumber")
    var consumerDeviceNumber: String,
    @getSuccess(RemoteActionCompatParcelizer = "status")
    var status: CpQrStatus
)
