package o

import com.google.gson.Gson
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
    private val kpiLogsLocalDataSource: KpiLogRepository,
    private val kpiLogsRemoteDataSource: app.IdentificationDataSource.ReportPacketRepository,
    private val deviceConfigDataSource: DeviceConfigDataSource,
    private val kernelConfigurationDataSource: KernelConfiguration
) : ReportRepository<KpiReportModel> {

    /**
     * Saves the KPI object
     * @param reportModel KPI models
     */
    override fun saveReport(reportModel: KpiReportModel) {
        // Runs on a new IO scope that nobody keeps, so this returns before the report is stored
        // and the caller never sees a save failure.
        CoroutineScope(Dispatchers.IO).launch {
            val deviceInfo = deviceConfigDataSource.deviceConfigDao.getEntity()

            // Step details are optional; without them persoSteps stays null.
            val reportOperationDetails: SamsungPerso.Companion.KpiOperationDetailsModels? = reportModel.reportOperationDetails?.let { details ->
                SamsungPerso.Companion.KpiOperationDetailsModels(
                    operationStatus = details.operationStatus,
                    continueOnError = details.continueOnError,
                    operations = details.reportOperations.map { SamsungPerso.Companion.KpiOperationModel(it.name, it.status, it.errorCode, it.errorMessage) }
                )
            }

            val persoReport = SamsungPerso.KpiLogDataModel(
                bioTokenVaultId = reportModel.bioTokenVaultId,
                programGuid = reportModel.programGuid,
                rId = reportModel.rId,
                reliantApplicationGuid = reportModel.reliantApplicationGuid,
                modalityName = reportModel.modalityName,
                transactionTime = reportModel.transactionTime,
                transactionType = reportModel.transactionType,
                formFactor = reportModel.formFactor,
                isTransactionSuccess = reportModel.isTransactionSuccess,
                isOnline = reportModel.isOnline,
                authType = reportModel.authType,
                cpAccountId = reportModel.cpAccountId,
                eventType = reportModel.eventType,
                consumerDeviceNumber = reportModel.consumerDeviceNumber,
                svaOperation = reportModel.svaOperation,
                svaAmount = reportModel.svaAmount,
                svaType = reportModel.svaType,
                errorCode = reportModel.errorCode,
                errorMessage = reportModel.errorMessage,
                programSpaceAccessLevel = reportModel.programSpaceAccessLevel,
                operationDetails = reportOperationDetails,
                version = reportModel.version,
                kernelLibraryVersion = reportModel.kernelLibraryVersion,
                kernelServiceConnected = reportModel.kernelServiceConnected,
                raAppId = reportModel.raAppId,
                kernelAppVersion = reportModel.kernelAppVersion,
                deviceAliasId = reportModel.deviceAliasId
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
        kpiLogsLocalDataSource.reportPacketDao.deleteReportByStatus(status = arrayListOf(PacketStatus.SYNCED))
    }


    /**
     * Fetch all the KPI from DB and upload it to backend
     * @return [ApiResult.Success] with true; a packet with no KPI logs is skipped
     */
    override suspend fun syncReports(): ApiResult<Boolean> {
        // Packets are handled one at a time; each send's collect finishes before the next packet
        // starts.
        val packets = kpiLogsLocalDataSource.allPackets
        packets.forEach { packetEntity ->
            val id = packetEntity.packetId
            val all = kpiLogsLocalDataSource.kpiDao.getKPIsForPacket(id)

            val eventLogs = all.map {
                Gson().fromJson(it, PacketLog::class.java)
            }

            // A packet with no KPI rows is skipped, so the packets after it are still sent this run.
            if (all.isEmpty()) {
                AppLogger.error(
                    tag = "KpiReportLogsRepositoryImpl",
                    message = "Required field missing: logs of type KPI"
                )
            } else {

                val persoUploadDTO = ReportPacketData(
                    type = "KPI",
                    logs = eventLogs
                )
                val deviceConfig = deviceConfigDataSource.deviceConfigDao.getEntity()

                // attempts carries the count from before this send.
                val persoDeliver = ReportPacketRequestBody(
                    packetId = id,
                    aliasDeviceId = deviceConfig?.aliasDeviceId.toString(),
                    packetSize = eventLogs.size,
                    syncStatus = PacketStatus.SYNCING.toString(),
                    failedAttempts = packetEntity.failedAttempts,
                    createdAt = CalendarProvider.now().time.toIsoString(),
                    packetDataList = listOf(persoUploadDTO)
                )

                //Updating the status to SYNCING
                kpiLogsLocalDataSource.setSyncStatus(id, PacketStatus.SYNCING)
                kpiLogsRemoteDataSource.deliverPerso(persoDeliver)
                    .flowOn(Dispatchers.IO)
                    .retry(3) { cause: Throwable ->
                        //After sending the packet if anything goes wrong,retry the operation
                        //till max retries happens, increase the failed attempts count and retry after the delay
                        kpiLogsLocalDataSource.markFailed(id)
                        // retry(3) allows up to 4 sends; each retry adds a failed attempt and
                        // waits retryDelay seconds, e.g. 5 gives 5000 ms.
                        delay(TimeUnit.SECONDS.toMillis(kernelConfigurationDataSource.retryDelay))
                        // Returning true retries every error until the limit.
                        true
                    }
                    .catch {
                        // Once retries run out the error is swallowed, the packet is FAILED with
                        // 4 added failures (sent again next run), and the loop moves on.
                        kpiLogsLocalDataSource.markFailed(id)
                    }
                    .collect { persoDeliveryStatus: app.ReportPacketResponse ->
                        when (persoDeliveryStatus.status) {
                            PacketResponseStatus.SUCCESS -> {
                                AppLogger.log(
                                    "KpiReportLogsRepositoryImpl",
                                    "Success : PacketId : " + persoDeliveryStatus.packetId
                                )
                                // Only a SUCCESS response marks the packet SYNCED, which makes it
                                // deletable.
                                kpiLogsLocalDataSource.setSyncStatus(
                                    id,
                                    PacketStatus.SYNCED
                                )
                            }

                            else -> {
                                AppLogger.log(
                                    "KpiReportLogsRepositoryImpl",
                                    "Failed : PacketId : " + persoDeliveryStatus.packetId
                                )
                                // A non-success response counts as one failure and is not retried
                                // now; the FAILED packet is sent again next run.
                                kpiLogsLocalDataSource.markFailed(id)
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
