/*
 * Prepares stored packets for upload and sends them, moving each packet through a chain of
 * statuses. reset() first closes every OPENED packet. It then marks each CLOSED packet PACKAGED
 * and gives it an encrypted JSON request file, saving the file's path. sync() reads each PACKAGED
 * packet's file, decrypts it and posts it through the remote API, retrying failures with a delay
 * and recording each failed attempt. A SUCCESS response moves the stored entity from PACKAGED to
 * SYNCING. So reset() must run before sync() for any packet to have a file to send.
 */
package app

import com.google.gson.Gson
import com.sylatix.compass.data.model.ModalityNameHash as ModalityHash
import o.ContentCryptoService
import o.DateFormatter as TimestampFormatter
import o.DeviceConfigDataSource
import o.DispatchProvider
import o.InternalNetworkError
import o.LocalBlacklistCardRequest as LocalBlacklistedCard
import o.Logger
import o.MetadataConsentsRIDPIIDataRequest as MetadataConsents
import o.PacketRequestBody
import o.PersonalizedSdRequest as Packet
import o.ProdConfig as CPAccount
import o.QrConsumerIds as CPQrData
import o.RemoteApiDataSource as RemoteApi
import o.Status
import o.UtcClock
import o.toConsent
import workspace.WorkspaceManager
import o.ApiResult as Result2
import com.google.gson.reflect.TypeToken
import com.sylatix.compass.data.datasource.local.PacketDataSource
import com.sylatix.compass.data.model.CPCardData
import com.sylatix.compass.data.model.service.request.PacketStatus
import com.sylatix.compass.data.model.service.response.PacketResponseStatus
import java.io.IOException
import java.time.OffsetDateTime
import java.util.Calendar
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.retry

class PacketUploader(
  private val packetDataSource: PacketDataSource,
  private val remoteApiDataSource: RemoteApi,
  private val workspaceManager: WorkspaceManager,
  private val mDeviceConfigDataSource: DeviceConfigDataSource,
  private val contentCryptoService: ContentCryptoService,
  private val dispatchProvider: DispatchProvider,
) : Status {

  override fun reset() {
    if (SyncTracer.enabled) { SyncTracer.mark(); SyncTracer.startNanos = System.nanoTime() }
    val now = UtcClock.now()
    val nowStr = TimestampFormatter.format(now)
    // OPENED packets are saved as CLOSED before the CLOSED query below, so the same call packages
    // them too.
    val openedPackets = packetDataSource.getPackets(arrayListOf(PacketStatus.OPENED))
    openedPackets.forEach {
      it.startedSyncingAt = nowStr
      it.syncStatus = PacketStatus.CLOSED
      packetDataSource.update(it)
    }
    val closedPackets = packetDataSource.getPackets(arrayListOf(PacketStatus.CLOSED))
    if (closedPackets.isNotEmpty()) {
      closedPackets.forEach {
        // The size is the number of accounts, so a packet holding 3 accounts gets packetSize 3.
        it.packetSize = it.cpAccounts.size
        it.syncStatus = PacketStatus.PACKAGED
        // Write the encrypted packet file only when none has been written yet
        it.packetSyncFile = it.packetSyncFile.takeIf { !it.isNullOrEmpty() } ?:
        workspaceManager.createPacketSyncFile(workspaceManager.uploadPacketDir(), it.id).also { f ->
          val deviceId = mDeviceConfigDataSource.dao.getEntity()?.aliasDeviceId.toString()
          // The serialized syncStatus comes from this mapper, not from the PACKAGED status just
          // set on the entity.
          val mapper = PacketEntityMapper(PacketStatus.OPENED)
          val cpAccounts = it.cpAccounts.map { account ->
            CPAccount(
                account.accountIdentifier,
                account.privateGuid,
                account.bioTokenVaultId,
                account.auth,
                account.biometricData.map { hash -> ModalityHash(hash.modality, hash.vendor, hash.hash) },
                account.cpCardDetails.map { card ->
                  CPCardData(card.consumerDeviceId, card.consumerDeviceNumber, card.cardStatus)
                },
                account.cpQrDetails.map { qr -> CPQrData(qr.consumerDeviceNumber, qr.status) }
            ).apply {
              // A null metadata list stays null, and a null biometricConsent is passed on as null.
              metadata = account.metadata?.map { data ->
                MetadataConsents(data.programGuid, data.biometricConsent?.toConsent(), data.rId, data.role)
              }
            }
          }
          val localBlacklistedCards = it.localBlacklistedCards.map { card ->
            LocalBlacklistedCard(
                card.rId,
                card.programId,
                card.consumerDeviceId,
                card.consumerDeviceNumber,
                card.reliantAppGuid
            )
          }
          // If no device config entity exists, calling toString on the null alias gives the string
          // "null" as deviceAliasId. packetSyncFile here is still the old null or empty value,
          // because the new path is assigned only after this block returns.
          val packetRequestBody = PacketRequestBody(
              deviceAliasId = deviceId,
              packet = Packet(
                  id = it.id,
                  packetId = it.packetId,
                  syncStatus = mapper.status,
                  packetSize = it.packetSize,
                  createdAt = it.createdAt,
                  startedSyncingAt = it.startedSyncingAt,
                  endedSyncingAt = it.endedSyncingAt,
                  failedAttempts = it.failedAttempts,
                  lastFailedAttemptReason = it.lastFailedAttemptReason,
                  packetSyncFile = it.packetSyncFile,
                  localBlacklistedCardList = it.localBlacklistedCardList,
                  cpAccounts = cpAccounts.toMutableList(),
                  localBlacklistedCards = localBlacklistedCards.toMutableList(),
                  syncedAt = it.syncedAt
              )
          )
          // The TypeToken gives Gson the full declared type of the request body for serialization.
          val requestType = object : TypeToken<PacketRequestBody>() {}.type
          val json = Gson().toJson(packetRequestBody, requestType)
          // The whole JSON string is encrypted, and the file holds only that encrypted text in
          // UTF-8.
          val encrypted = contentCryptoService.encrypt(json)
          f.writeText(encrypted, Charsets.UTF_8)
        }.absolutePath
        // Status, size and file path are saved together, so a failed file write leaves the entity
        // unsaved in the database.
        packetDataSource.update(it)
      }
    }
    SyncTracer.mark()
  }

  override suspend fun sync() {
    val packets = packetDataSource.getPackets(
        arrayListOf(PacketStatus.PACKAGED))
    packets.forEach {
      // This holds the file's encrypted content, not a path. A packet with no path, or whose file
      // is blank, is skipped and stays PACKAGED.
      val resolvedPath = it.packetSyncFile?.takeIf { it.isNotEmpty() }
        ?.let { workspaceManager.readFileContent(it) }
        ?.takeIf { encryptedPath -> encryptedPath.isNotBlank() }
        ?: return@forEach
      val json = contentCryptoService.decrypt(resolvedPath)
      // The id is captured here because inside collect, it refers to the response.
      val packetId: String = it.packetId
      val packetRequestBody: PacketRequestBody = Gson().fromJson(json, PacketRequestBody::class.java)
      // The flow is cold: the request runs only when collect starts, and the upstream part runs on
      // the IO dispatcher.
      flow {
        when (val result = remoteApiDataSource.fetchPacket(packetRequestBody)) {
          is Result2.Error -> {
            // The error is cast to InternalNetworkError. Its details are thrown if present;
            // otherwise an IOException carrying the error message is thrown.
            val e = result.error as InternalNetworkError
            throw e.details ?: IOException(result.error?.message())
          }
          is Result2.Success -> {
            // A success with no data throws, so it is retried like any other failure.
            val packetResponse = result.data ?: throw NullPointerException()
            emit(packetResponse)
          }
        }
      }.flowOn(dispatchProvider.io)
        .retry(3) { throwable ->
            packetDataSource.markFailedAttempt(packetId, throwable.message ?: "Error")
            // retry(3) allows 3 retries, so 4 attempts in all. Each of the first 3 failures
            // records an attempt and waits 30 s, which adds up to about 90 s of waiting in the
            // worst case.
            delay(SYNC_RETRY_DELAY_MS)
          true
        }
        .catch {
            // This runs once retries are used up and records a fourth failure with the final
            // exception message.
            packetDataSource.markFailedAttempt(packetId, it.message)
        }
        .collect {
            when (it.status) {
                PacketResponseStatus.SUCCESS -> {
                    Logger.debug(
                        "UploadPacketsRepositoryImpl",
                        "Success : PacketId : ${it.packetId}"
                    )
                    // newStatus is always SYNCING here, so only the SYNCING branches below take
                    // effect, and the only allowed current status is PACKAGED.
                    val newStatus = PacketStatus.SYNCING
                    // The entity is looked up by the response's packetId, and the code throws if
                    // that id is null.
                    val entity = packetDataSource.packetDao.getEntity(it.packetId!!)
                    if (entity != null) {
                      when (newStatus) {
                        PacketStatus.FAILED -> {
                          entity.lastFailedAttemptReason = null
                          entity.failedAttempts = entity.failedAttempts + 1
                        }
                        PacketStatus.SYNCING -> {
                          // The end time is taken in the formatter's time zone.
                          val calendar = Calendar.getInstance()
                          calendar.timeZone = TimestampFormatter.timeZone()
                          entity.endedSyncingAt = TimestampFormatter.format(calendar.time)
                        }
                        PacketStatus.SYNCED -> entity.syncedAt = OffsetDateTime.now()
                        else -> Logger.error("PacketDataService", "Unexpected PacketStatus received")
                      }
                      // Statuses the packet must currently have for the change to be allowed
                      val allowed: List<PacketStatus> = when (newStatus) {
                        PacketStatus.FAILED -> listOf(PacketStatus.SYNCING)
                        PacketStatus.SYNCING -> listOf(PacketStatus.PACKAGED)
                        PacketStatus.SYNCED -> listOf(PacketStatus.SYNCING)
                        PacketStatus.OPENED -> emptyList()
                        PacketStatus.CLOSED -> listOf(PacketStatus.OPENED)
                        PacketStatus.PACKAGED -> listOf(PacketStatus.CLOSED, PacketStatus.FAILED)
                        PacketStatus.SUCCESS -> listOf(PacketStatus.SYNCING)
                      }
                      // A packet that is no longer PACKAGED fails here with
                      // IllegalArgumentException. Because catch above covers only upstream errors,
                      // this exception escapes sync() and the remaining packets are not processed.
                      require(allowed.contains(entity.syncStatus)) {
                        "Cannot change packet status to $newStatus when it is not $allowed"
                      }
                      entity.syncStatus = newStatus
                      packetDataSource.packetDao.updateEntity(entity)
                    }
                }
                else -> {
                    Logger.debug(
                        "UploadPacketsRepositoryImpl",
                        "Failed : PacketId : ${it.packetId}"
                    )
                    // Any non-SUCCESS response records a failure under the local packetId and
                    // leaves the status unchanged.
                    packetDataSource.markFailedAttempt(packetId, "Error")
                }
            }
        }
    }
  }

  companion object {
    /**
     * Wait between retries, in milliseconds (30 seconds).
     */
    private const val SYNC_RETRY_DELAY_MS = 30_000L
  }
}
