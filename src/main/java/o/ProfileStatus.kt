/*
 * Pairs a remote packet status with optional error details.
 */
package o

import com.sylatix.compass.domain.models.RemotePacketStatus

data class ProfileStatus(
    val status: RemotePacketStatus,
    val error: ErrorDetail?
)
