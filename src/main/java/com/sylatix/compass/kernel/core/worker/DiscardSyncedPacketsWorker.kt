/*
 * Deletes stored packets whose sync time is at least the configured number of days old, as a
 * WorkManager background job on the provider's IO dispatcher. It gathers the SYNCED packets, the
 * cached packet and the temporary packet into one list, then deletes each one's account rows and
 * the packet itself. Any exception ends the run with Result.failure rather than a retry.
 */
package com.sylatix.compass.kernel.core.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.sylatix.compass.data.datasource.local.PacketDataSource
import com.sylatix.compass.data.datasource.local.entity.PacketEntity
import com.sylatix.compass.data.model.service.request.PacketStatus
import java.time.Duration
import java.time.OffsetDateTime
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext
import common.DispatcherProvider
import common.KernelConfiguration
import common.Logger
import common.Tracer

internal class DiscardSyncedPacketsWorker(
    appContext: Context,
    workerParams: WorkerParameters,
    private val packetDataSource: PacketDataSource,
    private val kernelConfiguration: KernelConfiguration,
    private val dispatchProvider: DispatcherProvider
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result = withContext(dispatchProvider.io() + SupervisorJob()) {
        try {
            Tracer.start()
            Logger.debug(TAG, "DiscardSyncedPacketsWorker do Work Start")

            val packets = packetDataSource.getPackets(arrayListOf(PacketStatus.SYNCED))
            // One timestamp is taken for the whole pass, so every packet is measured against the
            // same instant.
            val now = OffsetDateTime.now()
            val discardPackets = mutableListOf<PacketEntity>()

            for (packet in packets) {
                // Packets with no sync time are never discarded.
                packet.syncedAt?.let {
                    // toDays truncates. With discardAfterDays 7, a packet synced 6 days 23 hours
                    // ago gives 6 and is kept, while one synced exactly 7 days ago gives 7 and is
                    // discarded.
                    if (Duration.between(it, now).toDays() >= kernelConfiguration.discardAfterDays)
                        discardPackets += packet
                }
            }

            // The cached and temporary packets are discarded by age alone, whatever their status
            packetDataSource.getPacket(PacketDataSource.PacketType.CACHED).apply {
                this.syncedAt?.let {
                    if (Duration.between(it, now)
                            .toDays() >= kernelConfiguration.discardAfterDays
                    )
                        discardPackets += this
                }
            }

            packetDataSource.getPacket(PacketDataSource.PacketType.TEMP).apply {
                this.syncedAt?.let {
                    if (Duration.between(it, now)
                            .toDays() >= kernelConfiguration.discardAfterDays
                    )
                        discardPackets += this
                }
            }

            // For each packet, its account rows are deleted by packet id first, then the packet
            // entity itself.
            for (discardPacket in discardPackets) {
                packetDataSource.cpAccountDao.deleteCpAccountsByPacketId(discardPacket.packetId)
                packetDataSource.packetDao.deleteEntity(discardPacket)
            }

            Tracer.stop()
            Result.success()
        } catch (e: Exception) {
            Logger.error(TAG, "Exception while discarding packets", e)
            Result.failure()
        }
    }

    companion object {
        private const val TAG = "DiscardSyncedPacketsWorker"
    }
}
