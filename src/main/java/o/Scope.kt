/*
 * Downloads sync packets into local files and returns one result model per packet. downloadPackets
 * walks the packets in order. For each connection in a packet's manifest, it starts the
 * remote-index and mapping-file downloads together through downloadAndVerify, then fetches the
 * user profiles one by one through fetchString. Both paths first ask the local file store for an
 * existing file and call fetchStream only when that file is missing or fails its MD5 check.
 * fetchStream reads the remote stream under the lazily loaded alias device id and stores it.
 * Failures surface as exceptions, which downloadPackets turns into a failure type on that packet's
 * model.
 */
package o

import com.sylatix.compass.data.model.service.response.DownloadPacketResponseBody
import com.sylatix.compass.data.model.sync.DownloadFailureType
import com.sylatix.compass.data.source.ChecksumAlgo
import com.sylatix.compass.domain.models.sync.SyncContentType
import com.sylatix.compass.kernel.core.exception.FileDownloadException
import com.sylatix.compass.kernel.core.exception.SyncFailureException
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import java.io.InputStream
import core.SyncContentFileEntry as DownloadResult
import app.SyncFileStore as SyncContentFileDataSource
import o.IssuerName as DeviceConfigurationDataSource
import o.Logger as DownloadLogger
import o.PersoRequest as StreamRequest

/**
 * The device configuration source supplies the alias id, the remote source supplies streams, and
 * the file store both caches and persists the downloaded files.
 */
class Scope(
    private val deviceConfigDataSource: DeviceConfigurationDataSource,
    private val streamContentRemoteDataSource: StreamContentRemoteDataSource,
    private val syncContentFileDataSource: SyncContentFileDataSource
) {

    /**
     * The finally block adds the model for every packet, so the result has one model per input
     * packet, in input order. A SyncFailureException or FileDownloadException stops that packet
     * before isSuccess is set to true, records the message and failure type, and the loop moves on
     * to the next packet. Any other exception leaves the method.
     */
    suspend fun downloadPackets(downloadPackets: List<DownloadPacketResponseBody>): ArrayList<DownloadModel> {
        val downloadModelList = ArrayList<DownloadModel>()
        for (downloadPacket in downloadPackets) {
            val syncId = downloadPacket.id
            DownloadLogger.debug(TAG, "Starting downloads for syncObject id : $syncId")
            // packetToDiscards is copied before any download starts, so it is reported even when
            // the packet fails.
            val downloadModel = DownloadModel(syncId, packetToDiscard = downloadPacket.packetToDiscards)
            try {
                val manifest: GlobalManifest? = downloadPacket.globalManifest

                if (manifest != null) {
                    // load metadata objects from the manifest data object; the remote index and the
                    // mapping file of each connection are downloaded in parallel
                    downloadModel.metadata = coroutineScope {
                        // coroutineScope waits for every async child. If one download fails, the
                        // scope cancels its sibling and rethrows, so metadata is never assigned
                        // and the packet fails as a whole.
                        val osConnectivityMetadataModels = ArrayList<MetadataModel>()
                        val osConnectivityMetadata = manifest.connections
                        if (osConnectivityMetadata == null) {
                            DownloadLogger.debug(
                                TAG,
                                "Ending, returning list of metadata $osConnectivityMetadataModels"
                            )
                            // A manifest without connections yields an empty metadata list, and
                            // the packet still goes on to fetch its profiles.
                            return@coroutineScope osConnectivityMetadataModels
                        }
                        for (connectivityObject in osConnectivityMetadata) {
                            val metadataModel = MetadataModel(
                                id = connectivityObject.id,
                                osType = connectivityObject.osType,
                                connectorId = connectivityObject.connectorId,
                                mappingFileChecksumMD5 = connectivityObject.name,
                                remoteIndexChecksumMD5 = connectivityObject.checksum
                            )
                            // Connections are handled one after another; only the two files of the
                            // same connection download at the same time.
                            val remoteIndexDeferred = async {
                                // The remote index and the mapping file share the same name
                                // argument, so their file names differ only by extension. For
                                // example, name conn1 gives conn1.idx and conn1.json.
                                downloadAndVerify(
                                    url = connectivityObject.name,
                                    key = connectivityObject.manifestKey,
                                    expectedChecksum = connectivityObject.remoteIndexChecksum,
                                    type = SyncContentType.REMOTE_INDEX,
                                    syncId = syncId
                                )
                            }
                            val mappingFileDeferred = async {
                                downloadAndVerify(
                                    url = connectivityObject.name,
                                    key = connectivityObject.mappingFileKey,
                                    expectedChecksum = connectivityObject.mappingFileChecksum,
                                    type = SyncContentType.MAPPING_FILE,
                                    syncId = syncId
                                )
                            }
                            // Only SyncFailureException is logged and rethrown here. A
                            // FileDownloadException from a checksum mismatch passes through
                            // untouched and becomes DOWNLOAD_FAILURE in the outer handler.
                            try {
                                metadataModel.remoteIndex = remoteIndexDeferred.await()
                                // If the remote index fails, the first await throws before the
                                // mapping file is awaited.
                                metadataModel.mappingFile = mappingFileDeferred.await()
                                DownloadLogger.debug(TAG, "added metadata $metadataModel")
                            } catch (ex: SyncFailureException) {
                                DownloadLogger.error(
                                    TAG,
                                    "Exception occurred while downloading and processing",
                                    ex
                                )
                                throw ex
                            }

                            DownloadLogger.info(TAG, "Metadata Added")
                            osConnectivityMetadataModels.add(metadataModel)
                        }
                        DownloadLogger.debug(TAG, "Ending, returning list of metadata $osConnectivityMetadataModels")
                        osConnectivityMetadataModels
                    }
                } else {
                    DownloadLogger.info(TAG, "Manifest Data Object is null")
                }
                // This runs only after all metadata has loaded, so a metadata failure skips the
                // profiles too.
                downloadModel.profileData = fetchProfiles(downloadPacket.profileData, syncId)
                downloadModel.isSuccess = true

            } catch (ex: SyncFailureException) {
                DownloadLogger.error(TAG, "Exception in download files", ex)
                downloadModel.error = ex.localizedMessage
                downloadModel.failureType = DownloadFailureType.SYNC_FAILURE
            } catch (ex: FileDownloadException) {
                DownloadLogger.error(TAG, "Exception in download files", ex)
                downloadModel.error = ex.localizedMessage
                downloadModel.failureType = DownloadFailureType.DOWNLOAD_FAILURE
            } finally {
                downloadModelList.add(downloadModel)
                DownloadLogger.debug(TAG, "Added model $downloadModel")
            }

        }
        DownloadLogger.debug(TAG, "Final list $downloadModelList")
        return downloadModelList
    }

    /**
     * Profiles are fetched in list order, and the first failure aborts the rest. An empty list
     * gives an empty result, and each element is a local file path rather than file content.
     */
    private suspend fun fetchProfiles(profileData: List<String>, syncId: String): ArrayList<String> {
        val profiles: ArrayList<String> = ArrayList()
        for (data in profileData) {
            val profileString = fetchString(syncId, data)
            profiles.add(profileString)
        }
        return profiles
    }

    /**
     * Resolves one profile entry to a local file path. An existing file is reused without any
     * checksum check.
     */
    private suspend fun fetchString(syncId: String, it: String): String {
        val fileName = fileNameFor(url = it, type = SyncContentType.USER_PROFILE)
        val result = syncContentFileDataSource.get(
            request = SyncContentQueryParam(
                syncContentType = SyncContentType.USER_PROFILE,
                fileName = fileName,
                syncId = syncId
            )
        )
        if (result.exists) {
            return result.filePath
        }
        return when (
            val downloadResult = fetchStream(
                it,
                SyncContentType.USER_PROFILE,
                syncId,
                fileName
            )
        ) {
            is ApiResult.Success -> {
                val download = downloadResult.data
                download.filePath
            }
            is ApiResult.Failure -> {
                throw SyncFailureException("Exception occurred in storage")
            }
        }
    }

    // Downloads the file stream and verifies its MD5 checksum;
    // a file whose checksum does not match is deleted.
    private suspend fun downloadAndVerify(
        url: String,
        key: String,
        expectedChecksum: String?,
        type: SyncContentType,
        syncId: String
    ): String {
        lateinit var path: String
        lateinit var download: DownloadResult
        val fileName = fileNameFor(url = key, name = url, type = type)
        val result = syncContentFileDataSource.get(
            request = SyncContentQueryParam(
                syncContentType = type,
                fileName = fileName,
                syncId = syncId,
                computeChecksum = true,
                checksumAlgo = ChecksumAlgo.MD5
            )
        )
        // A cached file counts only when its computed MD5 equals expectedChecksum. Because the
        // comparison uses ==, a null expectedChecksum matches only a null computed checksum.
        if (result.exists) {
            if (result.integrityMetaData.checksum == expectedChecksum) {
                return result.filePath
            } else {
                // The mismatching copy is removed before a fresh download is fetched under the
                // same file name.
                SyncContentFileDataSource.delete(result)
            }
        }
        val downloadResult = fetchStream(key, type, syncId, fileName)
        when (downloadResult) {
            is ApiResult.Success -> {
                download = downloadResult.data
                DownloadLogger.debug(TAG, "key: $key file downloaded ")
                // The downloaded file gets the same check as a cached one, and a mismatch is never
                // kept on disk.
                if (download.integrityMetaData.checksum == expectedChecksum) {
                    DownloadLogger.debug(TAG, "key: $key checksum verified ")
                    path = download.filePath
                } else {
                    DownloadLogger.debug(
                        TAG,
                        "key: $key checksum verification failed; deleting the file"
                    )
                    SyncContentFileDataSource.delete(download) //deleting the file if MD5 does not matched
                    // FileDownloadException, not SyncFailureException, is thrown here, so the
                    // packet is marked DOWNLOAD_FAILURE.
                    throw FileDownloadException("MD5 Comparison failed for ${type.name}:$url")
                }
            }
            is ApiResult.Failure -> {
                DownloadLogger.debug(TAG, "deleting the file, if exists")
                throw FileDownloadException("Exception occurred in downloading storage for file: $key")
            }
        }
        // path is assigned on the only branch that does not throw, so it is always set when this
        // line runs.
        return path
    }

    /**
     * Returns the store's Success result or throws SyncFailureException, both when the remote
     * fetch fails and when storing fails. Callers therefore see every failure as an exception.
     */
    private suspend fun fetchStream(
        key: String,
        type: SyncContentType,
        syncId: String,
        fileName: String
    ): ApiResult<DownloadResult> = when (
        val downloadFileStream = streamContentRemoteDataSource.fetch(
            StreamRequest(
                aliasDeviceId,
                key
            )
        )
    ) {
        is ApiResult.Success<InputStream> -> {
            DownloadLogger.debug(
                TAG,
                "copying the stream for :$key file"
            )
            syncContentFileDataSource.store(
                inputStream = downloadFileStream.data,
                syncContentType = type,
                syncId = syncId,
                fileName = fileName
            ).let {
                when (it) {
                    is ApiResult.Success -> {
                        it
                    }

                    is ApiResult.Failure -> {
                        throw SyncFailureException("Failed to download")
                    }
                }
            }
        }
        is ApiResult.Failure -> {
            throw SyncFailureException("Failed to download")
        }
    }

    /**
     * Only MAPPING_FILE and REMOTE_INDEX use name. Other types take the text after the last slash
     * in url, and a url without a slash is returned whole.
     */
    private fun fileNameFor(
        url: String,
        name: String? = null,
        type: SyncContentType
    ): String = when (type) {
        SyncContentType.MAPPING_FILE -> "$name.json"
        SyncContentType.REMOTE_INDEX -> "$name.idx"
        else -> url.split("/").last()
    }

    /**
     * Read once, on the first remote fetch, and cached for the life of this instance. A missing
     * entity gives the text null, because toString is applied to the nullable value.
     */
    private val aliasDeviceId by lazy {
        deviceConfigDataSource.dao.getEntity()?.aliasDeviceId.toString()
    }

    companion object {
        /**
         * Every log line from this class is written under this tag.
         */
        private const val TAG = "DownloadFilesRepository"
    }
}
