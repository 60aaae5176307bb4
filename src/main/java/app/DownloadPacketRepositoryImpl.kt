/*
 * Downloads the packets that a remote manifest lists and passes them on for processing. It gathers
 * the ids of PROCESSED CP_ACCOUNTS sync objects and sends them, with the alias device id, as the
 * manifest request. On a successful response those ids are marked ACKNOWLEDGED and the manifest
 * entries are sorted by id. Each entry then either gets a new sync object row and is queued for
 * download, or is skipped. Queued packets are fetched through mDownloadFilesRepository and handed
 * to packetProcessor, while request and parsing failures are only logged, so downloadPackets
 * itself does not throw for them.
 */
package app

import com.sylatix.compass.data.datasource.local.entity.SyncObjectEntity
import com.sylatix.compass.data.model.SyncObjectStatus
import com.sylatix.compass.data.model.SyncObjectType
import com.sylatix.compass.data.model.service.response.DownloadPacketResponseBody
import o.ApiErrorResponse
import o.ApiResult as NetworkResult
import o.DefaultProdConfig as ManifestRequest
import o.InternalNetworkError
import o.IssuerName as DeviceConfigSource
import o.Logger
import o.RemoteApiDataSource as RemoteApi
import o.SyncObjectStore

class DownloadPacketRepositoryImpl(
    private val syncObjectDataSource: SyncObjectStore,
    private val remoteApiDataSource: RemoteApi,
    private val deviceConfigDataSource: DeviceConfigSource,
    private val mDownloadFilesRepository: o.Scope,
    private val packetProcessor: o.DownloadDataProcessor
) : DownloadPacketRepository {

    /**
     * The three steps run in order: the stored ids feed the request, and the same ids are
     * acknowledged later. Timing is reset here only while PerformanceTracker is enabled.
     */
    override suspend fun downloadPackets() {
        if (PerformanceTracker.enabled) {
            PerformanceTracker.report()
            PerformanceTracker.startTime = System.nanoTime()
        }

        val uploadedSyncObjects = getUploadedSyncObjects()
        val manifestRequest = getEntityInformation(uploadedSyncObjects)
        processManifest(manifestRequest, uploadedSyncObjects)
    }

    private fun getUploadedSyncObjects(): List<Long> {
        return syncObjectDataSource.getIds(
            listOf(SyncObjectStatus.PROCESSED),
            SyncObjectType.CP_ACCOUNTS
        )
    }

    private fun getEntityInformation(syncObjectIdList: List<Long>): ManifestRequest {
        // The alias comes from the stored device configuration entity through safe calls, so a
        // missing entity does not throw here.
        val aliasDeviceId = deviceConfigDataSource.deviceConfigurationDao.getEntity()?.aliasDeviceId.toString()
        return ManifestRequest(
            aliasDeviceId,
            syncObjectIdList
        )
    }

    private suspend fun processManifest(request: ManifestRequest, syncIds: List<Long>) {
        // If the request throws, the method returns before any status change, and the sync objects
        // stay PROCESSED.
        val manifestResponse = try {
            remoteApiDataSource.getDownloadPackets(request)
        } catch (ex: Exception) {
            Logger.error(TAG, "Got an exception while retrieving manifest file", ex)
            return
        }
        when (manifestResponse) {
            is NetworkResult.Success -> {

                try {
                    /* Update those rows in the sync objects table to the ACK state.
                    If a row is corresponding to an object that has already been processed, then we do nothing, against
                    when a row is corresponding to an object that is 'yet to be processed', then we
                    do process it. */
                    for (syncId in syncIds) {
                        // Acknowledgement happens only on Success and before the entries are
                        // examined, so it still happens when the manifest data is null or empty.
                        syncObjectDataSource.updateStatus(syncId.toString(), SyncObjectStatus.ACKNOWLEDGED, null)
                    }
                    // With null data the loop is skipped, and an empty insert and an empty
                    // processPackets call still follow.
                    val guaranteedPacketsOrderInfo =
                        manifestResponse.data
                            ?.sortedWith(PacketComparator())
                    val newSyncObjects: ArrayList<SyncObjectEntity> = arrayListOf()
                    val objectPacketInfoListToDownload: ArrayList<DownloadPacketResponseBody> =
                        arrayListOf()
                    guaranteedPacketsOrderInfo?.forEach { packet ->
                        val retrievedSyncObject =
                            syncObjectDataSource.getById(packet.id.toLong())
                        // Example: the manifest has ids 7, 3 and 5, where 3 is unknown, 5 is
                        // PROCESSING_FAILED and 7 is ACKNOWLEDGED. These sort to 3, 5, 7; packets
                        // 3 and 5 get fresh rows and are downloaded, and 7 is only logged.
                        if (retrievedSyncObject == null) {
                            newSyncObjects.add(
                                SyncObjectEntity(
                                    id = packet.id.toLong(),
                                    type = SyncObjectType.CP_ACCOUNTS
                                )
                            )
                            objectPacketInfoListToDownload.add(packet)
                        } else if (retrievedSyncObject.status == SyncObjectStatus.PROCESSING_FAILED
                            || retrievedSyncObject.status == SyncObjectStatus.NON_PROCESSED
                        ) {
                            val existingSyncObject = retrievedSyncObject
                            // The failed or non-processed row is deleted and replaced by a new
                            // entity rather than having its status updated.
                            syncObjectDataSource.dao.deleteEntity(existingSyncObject)
                            newSyncObjects.add(
                                SyncObjectEntity(
                                    id = packet.id.toLong(),
                                    type = SyncObjectType.CP_ACCOUNTS
                                )
                            )
                            objectPacketInfoListToDownload.add(packet)
                        } else {
                            Logger.error(
                                TAG,
                                "Sync object for ${retrievedSyncObject.id} already processed or acknowledged"
                            )
                        }
                    }

                    // All new rows are inserted in one batch before any download. If the download
                    // or processing later throws, these rows remain and the exception is logged
                    // below.
                    syncObjectDataSource.dao.insertEntities(newSyncObjects)
                    processPackets(objectPacketInfoListToDownload)
                } catch (ex: Exception) {
                    // Log the error and do nothing!
                    Logger.error(TAG, "Got an exception while retrieving manifest file", ex)
                }
            }
            is NetworkResult.Error -> {
                try {
                    // The casts and the index assume one error shape. Another error type or an
                    // empty errors list throws, and the catch below logs it.
                    val apiError = manifestResponse.error as InternalNetworkError
                    val errorResponse = apiError.errorBody as ApiErrorResponse
                    // Only the first error's message is logged.
                    val errorMessage = errorResponse.errors.errors[0].message
                    Logger.warn(TAG, "global manifest request failed with error: $errorMessage")
                } catch (ex: Exception) {
                    // Log the error and do nothing!
                    Logger.error(TAG, "Got an exception while retrieving manifest file", ex)
                }
            }
        }
    }

    private suspend fun processPackets(packetsInfo: List<DownloadPacketResponseBody>) {
        val listDataSize = packetsInfo.size
        // The ids are collected only for the debug log.
        val syncObjectIdList = packetsInfo.mapTo(ArrayList(packetsInfo.size)) { it.id }
        Logger.debug(TAG, "Data list size:  $listDataSize list of sync id : $syncObjectIdList")
        // Every packet in the list is passed to the download in one call, and its result goes
        // directly to processManifests.
        val packets = mDownloadFilesRepository.downloadPackets(packetsInfo)
        packetProcessor.processManifests(packets)
        PerformanceTracker.report()
    }

    // Orders packets by id, nulls first
    private class PacketComparator : Comparator<DownloadPacketResponseBody> {
        override fun compare(o1: DownloadPacketResponseBody, o2: DownloadPacketResponseBody): Int {
            val value1 = o1.id
            val value2 = o2.id
            // The ids are compared with compareValues, which yields the ascending order used for
            // the manifest entries.
            return compareValues(value1, value2)
        }
    }

    companion object {
        private const val TAG = "DownloadPacketRepositoryImpl"
    }
}
