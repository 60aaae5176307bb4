package o

import com.sylatix.compass.data.model.service.request.PacketStatus
import com.sylatix.compass.data.utils.RetryStrategy
import com.sylatix.compass.domain.models.RemoteErrorType
import java.util.concurrent.TimeUnit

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

/** The packets' retries: up to three, after waits of 2, 5 and 10 s for CUSTOM_INTERVAL (RetryOperation's strategies). */
fun <T> packetRetries(condition: RetryStrategy) = RetryOperation<T>(3, 2, TimeUnit.SECONDS, listOf(2, 5, 10), condition)

/**
 * Runs [block] until it answers that no other attempt is wanted (the pair's second value false) or
 * the attempts of [condition] are used up.
 */
suspend fun <T> retry(condition: RetryStrategy, block: suspend () -> Pair<T, Boolean>) =
    packetRetries<T>(condition).runWithRetry({ block().let { AttemptResult(it.first, it.second) } }) {}
