/*
 * Data holder for a consumer device number with its CpQrStatus and account identifier; only status
 * can be changed in place.
 */
package o

import com.sylatix.compass.domain.models.CpQrStatus

data class RemoteCpConsumerDeviceInfoEntity(
    val id: Long,

    val consumerDeviceNumber: String,

    var status: CpQrStatus,

    val accountIdentifier: String
) {
    /**
     * Secondary constructor that fills id with 0L, so callers need not supply one.
     */
    constructor(consumerDeviceNumber: String, status: CpQrStatus, accountIdentifier: String) :
        this(0L, consumerDeviceNumber, status, accountIdentifier)
}
