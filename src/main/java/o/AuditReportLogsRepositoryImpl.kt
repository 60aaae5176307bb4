/*
 * Stores audit log entries locally and uploads them packet by packet to a remote report endpoint.
 * saveReport rebuilds the incoming model and adds it under the device's alias id. syncAuditLogs
 * walks the stored packets, decodes each packet's JSON logs and marks the packet SYNCING. It then
 * sends the packet through a retrying flow and marks it SYNCED or failed. deleteSyncedReports
 * later removes the SYNCED packets.
 */
package o

import com.google.gson.Gson
import com.sylatix.compass.data.model.service.request.PacketStatus
import com.sylatix.compass.data.model.service.response.PacketResponseStatus
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.retry

class AuditReportLogsRepositoryImpl(
    private val auditLogsLocalDataSource: AuditLogRepository,
    private val reportLogsRemoteDataSource: app.IdentificationDataSource.ReportPacketRepository,
    private val deviceConfigDataSource: DeviceConfigDataSource,
    private val kernelConfiguration: KernelConfiguration,
) : ReportLogsRepository {
    companion object {
        const val TAG = "AuditReportLogsRepositoryImpl"
    }

    /**
     * The non-null assertions throw before anything is stored if any required field of the model
     * is null.
     */
    override fun saveReport(reportModel: AuditLogDataModel) {
        reportModel.result?.run {
            // A null result skips this block, so the rebuilt model then carries a null result.
            AuditLogOperationResult(status,message,additionalData1,additionalData2)
        }.run {
             AuditLogDataModel(reportModel.transactionTime!!,
                 reportModel.requestId!!,
                 reportModel.version,
                 reportModel.aliasDeviceId!!,
                 reportModel.reliantApplicationGuid!!,
                 reportModel.programGuid!!,
                 reportModel.operation!!,
                 this
             )
        }.run {
            // If the config entity or its alias is null, toString() stores the text "null" as the
            // alias.
            auditLogsLocalDataSource.addAuditLog(this,deviceConfigDataSource.deviceConfigDao.getEntity()?.aliasDeviceId.toString())
        }
    }

    override fun deleteSyncedReports() {
        // Only SYNCED packets are removed, so SYNCING and failed packets stay available for a
        // later sync.
        auditLogsLocalDataSource.reportPacketDao.deleteReportByStatus(arrayListOf(PacketStatus.SYNCED))
    }

    override suspend fun syncAuditLogs(): ApiResult<Boolean> {
        auditLogsLocalDataSource.allPackets.forEach { auditLogPackets ->
            val packetId = auditLogPackets.packetId?:throw NullPointerException("packetId")
            auditLogsLocalDataSource.auditLogsDao.getAuditLogForPacket(packetId).orEmpty().run {
                map {
                    // Each stored log row is a JSON string decoded into a PacketLog.
                    Gson().fromJson(it,PacketLog::class.java)
                }
            }.run {
                if (isEmpty()){
                    AppLogger.error(TAG, "Required field missing: logs of type AUDIT")
                    // A packet without logs is skipped so that later packets are still sent
                    // during this call.
                    return@forEach
                }
                val reportLogs = ReportPacketData("AUDIT", this)
                // The log count sent is the number of decoded logs, and the timestamp is the
                // current time as an ISO string.
                ReportPacketRequestBody(
                    deviceConfigDataSource.deviceConfigDao.getEntity()?.aliasDeviceId.toString(),
                    packetId,
                    size,
                    PacketStatus.SYNCING.toString(),
                    auditLogPackets.failedAttempts,
                    CalendarProvider.now().time.toIsoString(),
                    listOf(reportLogs)
                )
            }.run {
                // The packet is marked as syncing before it is sent
                auditLogsLocalDataSource.setSyncStatus(packetId,PacketStatus.SYNCING)
                // The SYNCING status is set once, when the flow is built, and not again on each
                // retry.
                reportLogsRemoteDataSource.deliverPerso(this)
            }.flowOn(Dispatchers.IO)
            .retry(retries = 3) {
                AppLogger.info(TAG, "retrying : ")
                auditLogsLocalDataSource.markFailed(packetId)
                delay(TimeUnit.MILLISECONDS.convert(kernelConfiguration.retryDelay, TimeUnit.SECONDS))
                true
            }.catch {
                AppLogger.info(TAG, "caught: ")
                auditLogsLocalDataSource.markFailed(packetId)
            }.collect {
                when(it.status){
                    PacketResponseStatus.SUCCESS -> {
                        AppLogger.info(TAG, "Success : PacketId : ${packetId}")
                        auditLogsLocalDataSource.setSyncStatus(packetId,PacketStatus.SYNCED)
                    }
                    else -> {
                        AppLogger.info(TAG, "Failed : PacketId : ${packetId}")
                        auditLogsLocalDataSource.markFailed(packetId)
                    }
                }
            }
        }
        // Per-packet send failures do not change this result.
        return ApiResult.Success(true)
    }
}
