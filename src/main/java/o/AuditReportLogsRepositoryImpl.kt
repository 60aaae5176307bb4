package o

import com.sylatix.compass.data.model.service.request.PacketStatus
import com.sylatix.compass.data.model.service.response.PacketResponseStatus
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.retry

/**
 * Builds audit-log entries locally and uploads pending report packets one packet at a time.
 */
class AuditReportLogsRepositoryImpl(
    private val auditLogsLocalDataSource: AuditLogRepository,
    private val reportLogsRemoteDataSource: ReportLogsRemoteDataSource,
    private val deviceConfigDataSource: DeviceConfigDataSource,
    private val kernelConfiguration: KernelConfiguration,
) : ReportLogsRepository {
    companion object {
        const val TAG = "AuditReportLogsRepositoryImpl"
    }

    override fun saveReport(reportModel: ReportModel) {
        reportModel.clientVersion.run {
            AuditLogOperationResult(osName,osVersion,buildNumber,bleVersion)
        }.run {
             AuditLog(reportModel.reportId,
                 reportModel.reportType,
                 reportModel.source,
                 reportModel.module,
                 reportModel.message,
                 reportModel.severity,
                 reportModel.location,
                 this
             )
        }.run {
            auditLogsLocalDataSource.insertAuditLog(this,deviceConfigDataSource.deviceConfigDao.getEntity()?.aliasDeviceId.toString())
        }
    }

    override fun deleteSyncedReports() {
        // Only packets confirmed SYNCED are removed; pending, syncing and failed packets stay for
        // later attempts.
        auditLogsLocalDataSource.reportPacketDao.deleteReportByStatus(arrayListOf(PacketStatus.SYNCED))
    }

    override suspend fun syncAuditLogs(): ApiResult<Boolean> {
        auditLogsLocalDataSource.getPendingReportPackets().forEach { auditLogPackets ->
            val packetId = auditLogPackets.packetId?:throw NullPointerException("packetId")
            auditLogsLocalDataSource.auditLogDao.getAuditLogForPacket(packetId).run {
                map {
                    JsonMapper().parse(it,AuditLog::class.java)
                }
            }.run {
                if (isEmpty()){
                    AppLogger.error(TAG, "Required field missing: logs of type AUDIT")
                    // Returning here stops the loop, so later packets are not sent during this
                    // call.
                    return ApiResult.Error(error = ValidationResult(
                        errorCode = 100,
                        errorMessage = "Required field missing: logs of type AUDIT"
                    )
                    )
                }
                val reportLogs = ReportLogs("AUDIT", this)
                ReportPacketRequest(
                    deviceConfigDataSource.deviceConfigDao.getEntity()?.aliasDeviceId.toString(),
                    packetId,
                    size,
                    PacketStatus.SYNCING.toString(),
                    auditLogPackets.failedAttempts,
                    DateTimeUtils.getCalendar().time.format(),
                    listOf(reportLogs)
                )
            }.run {
                // The packet is marked as syncing before it is sent
                auditLogsLocalDataSource.updateReportStatus(packetId,PacketStatus.SYNCING)
                // The status update above runs once while the flow is built; retries re-collect
                // only this flow.
                reportLogsRemoteDataSource.sendReportPacket(this)
            }.flowOn(Dispatchers.IO)
            .retry(retries = 3) {
                AppLogger.info(TAG, "retrying : ")
                auditLogsLocalDataSource.incrementFailedAttempts(packetId)
                // retryDelay is in seconds, so 5 becomes 5000 ms.
                delay(TimeUnit.MILLISECONDS.convert(kernelConfiguration.retryDelay, TimeUnit.SECONDS))
                true
            }.catch {
                AppLogger.info(TAG, "caught: ")
                auditLogsLocalDataSource.incrementFailedAttempts(packetId)
            }.collect {
                when(it.status){
                    PacketResponseStatus.SUCCESS -> {
                        AppLogger.info(TAG, "Success : PacketId : ${it}.packetId")
                        auditLogsLocalDataSource.updateReportStatus(packetId,PacketStatus.SYNCED)
                    }
                    else -> {
                        AppLogger.info(TAG, "Failed : PacketId : ${it}.packetId")
                        auditLogsLocalDataSource.incrementFailedAttempts(packetId)
                    }
                }
            }
        }
        // Success is returned even when some packets failed or were not accepted.
        return ApiResult.Success(true)
    }
}
