package o

import com.sylatix.compass.data.model.service.request.PacketStatus
import com.sylatix.compass.data.model.service.response.PacketResponseStatus
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.retry
import kotlinx.coroutines.launch

/**
 * Repository to handle KpiReport data
 *
 * @param kpiLogsLocalDataSource local data source to save/fetch KPI logs
 * @param kpiLogsRemoteDataSource API client to upload logs
 * @param deviceConfigDataSource data source to fetch the device configuration
 * @param kernelConfigurationDataSource data source to fetch kernel related info
 * */
class KpiReportRepository(
    private val kpiLogsLocalDataSource: LocalDataSource,
    private val kpiLogsRemoteDataSource: SimallianceSeConnection.SimallianceChannel,
    private val deviceConfigDataSource: DeviceConfigDataSource,
    private val kernelConfigurationDataSource: KernelConfigurationDataSource
) : ReportRepository<ReportModel> {

    /**
     * Saves the KPI object
     * @param reportModel KPI models
     */
    override fun saveReport(reportModel: ReportModel) {
        // Runs on a new IO scope that nobody keeps, so this returns before the report is stored
        // and the caller never sees a save failure.
        CoroutineScope(Dispatchers.IO).launch {
            val deviceInfo = deviceConfigDataSource.local.entity

            // Step details are optional; without them persoSteps stays null.
            val reportOperationDetails: PersoSteps? = reportModel.reportOperationDetails?.let { details ->
                PersoSteps(
                    stepName = details.stepName,
                    stepIndex = details.stepIndex,
                    stepDuration = formatTime(details.stepTime)
                )
            }

            val persoReport = PersoReport(
                reportId = reportModel.reportId,
                appId = reportModel.appId,
                senderAppName = reportModel.deviceName,
                applicationGuid = reportModel.reliantApplicationGuid,
                tags = reportModel.tags,
                category = reportModel.category,
                region = reportModel.region,
                readToken = reportModel.readToken,
                isEnabled = reportModel.isEnabled,
                isVerbose = reportModel.isVerbose,
                details = reportModel.metrics,
                stepName = reportModel.unitName,
                initiated = reportModel.timestamp,
                category2 = reportModel.eventType,
                message = reportModel.source,
                isCompleted = reportModel.priority,
                severity = reportModel.channel,
                consumedTime = reportModel.retryCount,
                data = reportModel.payload,
                metric = reportModel.sender,
                persoSteps = reportOperationDetails,
                priorityLabel = reportModel.retryLimit,
                manufacturer = reportModel.manufacturer,
                model = reportModel.model,
                serial = reportModel.serial,
                majorVersion = reportModel.firmware,
                regionDescription = reportModel.carrier
            )
            kpiLogsLocalDataSource.saveReport(
                persoReport,
                deviceAliasId = deviceInfo?.aliasDeviceId.toString()
            )
        }
    }

    /**
     * Deletes the synced KPI reports
     */
    override fun deleteSyncedReports() {
        // Only SYNCED packets are deleted; SYNCING packets are kept so a later sync can resend
        // them.
        kpiLogsLocalDataSource.reportDao.deleteReportByStatus(packetStatus = arrayListOf(PacketStatus.SYNCED))
    }


    /**
     * Fetch all the KPI from DB and upload it to backend
     * @return [ApiResult.Error] if a packet has no KPI logs, otherwise [ApiResult.Success] with true
     */
    override suspend fun syncReports(): ApiResult<Boolean> {
        // Packets are handled one at a time; each send's collect finishes before the next packet
        // starts.
        val packets = kpiLogsLocalDataSource.getReportPackets()
        packets.forEach { packetEntity ->
            val id = packetEntity.packetId ?: throw NullPointerException("packetId")
            val all = kpiLogsLocalDataSource.kpiDao.getKPIsForPacket(id)

            val eventLogs = all.map {
                JsonConverter().convert(it, PersoReport::class.java)
            }

            // The first packet with no KPI rows returns Error status 100, and the packets after it
            // are skipped this run.
            if (all.isEmpty()) {
                PersoLogger.error(
                    tag = "KpiReportLogsRepositoryImpl",
                    message = "Required field missing: logs of type KPI"
                )
                return ApiResult.Error(
                    error = ValidationResult(
                        status = 100,
                        error = "Required field missing: logs of type KPI"
                    )
                )
            } else {

                val persoUploadDTO = PersoDeleteRequest(
                    type = "KPI",
                    logs = eventLogs
                )
                val deviceConfig = deviceConfigDataSource.local.entity

                // attempts carries the count from before this send.
                val persoDeliver = PersoDeliver(
                    packetId = id,
                    deviceAliasId = deviceConfig?.aliasDeviceId.toString(),
                    eventCount = eventLogs.size,
                    status = PacketStatus.SYNCING.toString(),
                    attempts = packetEntity.failedAttempts,
                    requestTime = formatDate(DateProvider.now().time),
                    payload = listOf(persoUploadDTO)
                )

                //Updating the status to SYNCING
                kpiLogsLocalDataSource.updateStatus(id, PacketStatus.SYNCING)
                kpiLogsRemoteDataSource.send(persoDeliver)
                    .flowOn(Dispatchers.IO)
                    .retry(3) { cause: Throwable ->
                        //After sending the packet if anything goes wrong,retry the operation
                        //till max retries happens, increase the failed attempts count and retry after the delay
                        kpiLogsLocalDataSource.incrementFailedAttempts(id)
                        // retry(3) allows up to 4 sends; each retry adds a failed attempt and
                        // waits retryDelay seconds, e.g. 5 gives 5000 ms.
                        delay(TimeUnit.SECONDS.toMillis(kernelConfigurationDataSource.retryDelay()))
                        // Returning true retries every error until the limit.
                        true
                    }
                    .catch {
                        // Once retries run out the error is swallowed, the packet stays SYNCING
                        // with 4 added failures, and the loop moves on.
                        kpiLogsLocalDataSource.incrementFailedAttempts(id)
                    }
                    .collect { persoDeliveryStatus: PersoDeliveryStatus ->
                        when (persoDeliveryStatus.status) {
                            PacketResponseStatus.SUCCESS -> {
                                PersoLogger.log(
                                    "KpiReportLogsRepositoryImpl",
                                    "Success : PacketId : " + persoDeliveryStatus.id
                                )
                                // Only a SUCCESS response marks the packet SYNCED, which makes it
                                // deletable.
                                kpiLogsLocalDataSource.updateStatus(
                                    id,
                                    PacketStatus.SYNCED
                                )
                            }

                            else -> {
                                PersoLogger.log(
                                    "KpiReportLogsRepositoryImpl",
                                    "Failed : PacketId : " + persoDeliveryStatus.id
                                )
                                // A non-success response counts as one failure and is not retried,
                                // so the status stays SYNCING.
                                kpiLogsLocalDataSource.incrementFailedAttempts(id)
                            }
                        }

                    }
            }
        }

        // Success is returned even when uploads failed or there were no packets.
        return ApiResult.Success(true)
    }

    companion object
}
