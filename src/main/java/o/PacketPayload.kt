package o

import com.sylatix.compass.data.model.service.request.PacketStatus
import com.sylatix.compass.data.utils.RetryStrategy
import com.sylatix.compass.domain.models.RemoteErrorType
import kotlinx.coroutines.delay

/**
 * A stored profile packet as it is uploaded (PacketPayloadMapper from its profile_stage row): the
 * packet's id, status and times, and its profile data as stored (encrypted, [encryptedContent]).
 */
data class PacketPayload(
    val requestId: String,
    val status: PacketStatus,
    val contentType: String,
    val contentUrl: String?,
    val contentVersion: String?,
    val sequenceNumber: Int,
    val checksum: String?,
    val encryptedContent: String,
) {
    val packetId: String get() = requestId
    val data: String get() = encryptedContent
}

object PacketPayloadMapper {
    fun map(entity: ProfilePacketEntity): PacketPayload = PacketPayload(
        entity.packetId, entity.syncStatus, entity.createdAt, entity.startedSyncingAt,
        entity.endedSyncingAt, entity.failedAttempts, entity.lastFailedAttemptReason, entity.profileData
    )
}

/** What a packet upload answered: the server's value, or the payload's own data. */
data class UploadResult(val value: String?)

/** The server's answer to a personalization (packet) upload. */
data class PersonalizationResponse(val value: String?)

/** A failed packet call, by the kind of error the server reported. */
data class RemoteError(val errorType: RemoteErrorType) : ValidationResult(0, errorType.name)

/** Asks the status of one uploaded packet for the device named by its alias id. */
data class PacketStatusRequest(val aliasDeviceId: String, val packetId: String)

/** The upload of one profile packet: the device's alias id and the packet ([PacketRequestBody]). */
typealias PersonalizeAppRequest = PacketRequestBody

/** The packet request of a stored profile packet (app.PersonalizedSdRequestMapper, `map`). */
typealias PersonalizationRequestBuilder = app.PersonalizedSdRequestMapper

/** The server's packet status (status and error) under the packet repository's name. */
typealias PacketStatusResponse = ProfileStatusResponse

/** The code and message of one server error, as the error list and the packet status carry it. */
typealias ErrorDetail = ErrorList.ErrorResponse

typealias ResponseError = ErrorList.ErrorResponse

typealias ProfilePacketDataSource = WebSocketMessage.Command

typealias CpAccountMetadataDataSource = WebSocketManager.CpAccountMetadataAdapter

private val CUSTOM_INTERVALS_MS = longArrayOf(2_000L, 5_000L, 10_000L)

/**
 * Runs [block] until it answers that no other attempt is wanted (the pair's second value false) or
 * the attempts of [condition] are used up.
 */
suspend fun <T> retry(condition: RetryStrategy, block: suspend () -> Pair<T, Boolean>) {
    var attempt = 0
    while (true) {
        val again = block().second
        if (!again || attempt == CUSTOM_INTERVALS_MS.size) return
        delay(
            when (condition) {
                RetryStrategy.CONSTANT -> CUSTOM_INTERVALS_MS[0]
                RetryStrategy.LINEAR -> CUSTOM_INTERVALS_MS[0] * (attempt + 1)
                RetryStrategy.EXPONENTIAL -> CUSTOM_INTERVALS_MS[0] shl attempt
                RetryStrategy.CUSTOM_INTERVAL -> CUSTOM_INTERVALS_MS[attempt]
            }
        )
        attempt++
    }
}
