/*
 * Pairs a consumer device number and account identifier with a changeable QR status.
 */
package o

import com.sylatix.compass.domain.models.CpQrStatus

data class CpQrEntityModel(val id: Int,
                           val consumerDeviceNumber: String,
                           var status: CpQrStatus,
                           val accountIdentifier: String)
