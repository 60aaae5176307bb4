/*
 * Holds an id, a consumer device number and an account identifier, with status as the only field
 * that can be reassigned.
 */
package o

import com.sylatix.compass.domain.models.CpQrStatus

data class CpQrEntity(
   @JvmField val id: Int,
   @JvmField val consumerDeviceNumber: String,
   @JvmField var status: CpQrStatus,
   @JvmField val accountIdentifier: String,
)
