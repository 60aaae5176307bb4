/*
 * Downloads blacklisted form-factor records for every device form factor except NONE, gets each
 * record's content file, and hands each file to a processor, tracking progress through sync-object
 * statuses. run starts one concurrent job per form factor. Each job chains downloadAll, then
 * downloadPages, then deleteFiles: records are paged from the platform, their files are taken from
 * local storage or streamed and stored, and then each file is processed. Record ids are inserted
 * as sync objects while paging and set to PROCESSED once their file is processed. The PROCESSED
 * ids found at the start of a later paging pass are sent as a cursor and then set to ACKNOWLEDGED.
 */
package o

import com.sylatix.compass.data.datasource.local.entity.SyncObjectEntity
import com.sylatix.compass.data.model.SyncObjectStatus
import com.sylatix.compass.data.model.SyncObjectType
import com.sylatix.compass.domain.models.device.ConsumerDeviceFormFactor
import com.sylatix.compass.domain.models.sync.SyncContentType
import com.sylatix.compass.kernel.core.exception.FileDownloadException
import com.sylatix.compass.kernel.core.exception.SyncFailureException
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import java.io.File
import java.io.InputStream
import core.SyncContentFileEntry as SyncContentFile
import app.SyncFileStore as SyncContentFileDataSource
import common.DownloadBlacklistedFormFactorsRepository
import o.DownloadBlacklistFormFactorApiRequest as RequestRule
import o.FileIdResponse as ServerEntry
import o.Logger as DownloadLog
import o.PersoRequest as DeliverRequest
import o.SyncContentQueryParam as SyncContentRequest

/**
 * Keeps no per-run state in fields except the lazily resolved device id, so every call to run
 * reuses that id once it has been read.
 */
internal class ResultCallback(
    private val syncObjectDataSource: SyncObjectStore,
    private val remoteApiDataSource: RemoteApiDataSource,
    private val deviceConfigDataSource: DeviceConfigDataSource,
    private val streamContentRemoteDataSource: StreamContentRemoteDataSource,
    private val syncContentFileDataSource: SyncContentFileDataSource,
    private val resultSink: FormFactorBlacklistDataProcessor
) : DownloadBlacklistedFormFactorsRepository {
    /**
     * Resolved on first use in remoteFetch and then shared by all form-factor jobs; the default
     * lazy is synchronized, so concurrent first reads compute it once. If no configuration entity
     * exists, toString on the null value yields the text "null".
     */
    private val aliasDeviceId by lazy {
        deviceConfigDataSource.deviceConfigurationDao.getEntity()?.aliasDeviceId.toString()
    }

    /** The blacklist worker's name for [run]. */
    override suspend fun download() = run()

    /**
     * Each form factor runs as its own async child of coroutineScope, so an exception in one job
     * cancels the others and is rethrown after awaitAll. When PersonalizationListener is enabled,
     * it is dumped and its startTime reset before any job starts.
     */
    suspend fun run() {
        if (PersonalizationListener.enabled) {
            PersonalizationListener.dump()
            PersonalizationListener.startTime = System.nanoTime()
        }
        val filesList: MutableList<String> = mutableListOf()
        try {
            coroutineScope {
                val downloadJobs =
                    ConsumerDeviceFormFactor.values().filter { it != ConsumerDeviceFormFactor.NONE }
                        .map { formFactor ->
                            async {
                                deleteFiles(downloadPages(downloadAll(formFactor)), formFactor)
                            }
                        }
                downloadJobs.awaitAll()
            }
            // This second dump runs after all jobs succeed, whether or not the listener is
            // enabled.
            PersonalizationListener.dump()
        } catch (ex: SyncFailureException) {
            DownloadLog.error(TAG, "Sync failure exception", ex)
            filesList.forEach { File(it).deleteRecursively() }
            throw ex
        } catch (ex: FileDownloadException) {
            DownloadLog.error(TAG, "Download file exception", ex)
            // The FileDownloadException is logged with its cause, so run only ever propagates
            // SyncFailureException from these two cases.
            throw SyncFailureException("File Download Failure")
        }
    }

    /**
     * The cursor is the largest id among PROCESSED sync objects of this type, or null when there
     * are none. The set is read once before paging and is not filtered by form factor, so every
     * concurrent job sends the same cursor.
     */
    private suspend fun downloadAll(formFactor: ConsumerDeviceFormFactor): List<ServerEntry> {
        val syncedIds = syncObjectDataSource.getIds(
            listOf(SyncObjectStatus.PROCESSED),
            SyncObjectType.BLACKLISTED_FORM_FACTORS
        )
        val records = mutableListOf<ServerEntry>()
        val pageSize = 20
        var totalRecordDownload = 0
        var page = 0

        // Pages are requested until the downloaded count reaches the total reported by the platform
        while (true) {
            // The device id is read from the configuration on every page rather than through
            // aliasDeviceId; page starts at zero and increments after each successful response.
            val response = remoteApiDataSource.deleteRule(
                RequestRule(
                    deviceConfigDataSource.deviceConfigurationDao.getEntity()?.aliasDeviceId.toString(),
                    syncedIds.maxOrNull(),
                    formFactor.name
                ),
                page,
                pageSize
            )
            if (response !is ApiResult.Success) {
                throw SyncFailureException("Platform call failed with error")
            }
            // A success without a paged list raises NullPointerException here, which neither catch
            // in run handles.
            val blacklistPage = response.data.blacklistedFormFactorPagedList!!
            page++
            totalRecordDownload += blacklistPage.count
            val totalRecords = blacklistPage.total
            records.addAll(blacklistPage.items)
            // Each id is stored as a sync object as soon as its page arrives, before its file is
            // fetched or processed.
            syncObjectDataSource.dao.insertEntities(
                blacklistPage.items.map {
                    SyncObjectEntity(id = it.id, type = SyncObjectType.BLACKLISTED_FORM_FACTORS)
                }
            )
            DownloadLog.info(TAG, "Fetch blacklist record successful")
            DownloadLog.log(
                TAG,
                "Download Count: $totalRecordDownload Total Count: $totalRecords Page: $page"
            )
            // The loop stops once the count reaches the total or a page is empty. For example,
            // totalCount 45 with pageSize 20 finishes on the third page (20 + 20 + 5).
            if (blacklistPage.items.isEmpty() || totalRecordDownload >= totalRecords) {
                // Only the ids read before paging are set to ACKNOWLEDGED; the ids just inserted
                // wait for deleteFiles to mark them PROCESSED.
                SyncObjectStore.updateStatusesByIds(syncObjectDataSource, syncedIds, SyncObjectStatus.ACKNOWLEDGED)
                return records
            }
        }
    }

        /**
         * Entries are resolved one at a time in list order, and the entry id as text is the sync
         * id for both the local lookup and the stored file. Any failed fetch throws
         * FileDownloadException, which run turns into SyncFailureException.
         */
        private suspend fun downloadPages(pages: List<ServerEntry>): List<SyncContentFile> =
            pages.map { entry ->
                val userScopedSubscriptionId = entry.id.toString()
                val syncRequest = SyncContentRequest(
                    SyncContentType.FORM_FACTOR_BLACKLIST,
                    entry.fileName,
                    userScopedSubscriptionId
                )

                val result = syncContentFileDataSource.get(syncRequest)

                // Content already stored locally is not downloaded again
                if (result.exists) {
                    result
                } else {
                    when (val response = remoteFetch(entry.fileName, userScopedSubscriptionId)) {
                        is ApiResult.Success -> response.data
                        is ApiResult.Failure -> throw FileDownloadException(
                            "Download response unsuccessful for ${entry.fileName}: ${CommonUtils.toLogMessage(response.error)}"
                        )
                    }
                }
            }

        /**
         * Fetches the named content as a stream for the lazily resolved device id and stores it. A
         * failed fetch is logged and returned unchanged, leaving downloadPages to throw.
         */
        private suspend fun remoteFetch(
            name: String,
            userScopedSubscriptionId: String
        ): ApiResult<SyncContentFile> {
            val requestRule = DeliverRequest(aliasDeviceId, name)
            return when (val response = streamContentRemoteDataSource.fetch(requestRule)) {
                is ApiResult.Success -> {
                    download(name, response, userScopedSubscriptionId)
                }
                is ApiResult.Failure -> {
                    DownloadLog.log(TAG, "Response not successful : ${response.error.message}")
                    response
                }
            }
        }

        /**
         * Writes the stream to local storage under the given sync id and name. A store failure
         * throws instead of returning, so this method only returns Success.
         */
        private fun download(
            name: String,
            response: ApiResult.Success<InputStream>,
            id: String
        ): ApiResult<SyncContentFile> {
            val result = syncContentFileDataSource.store(
                response.data,
                SyncContentType.FORM_FACTOR_BLACKLIST,
                id,
                name
            )

            return when (result) {
                is ApiResult.Success -> {
                    return result
                }
                is ApiResult.Failure -> {
                    throw FileDownloadException("Failed to download")
                }
            }
        }

        /**
         * Passes each stored file to resultSink for this form factor and, on success, marks that
         * file's sync object PROCESSED. Processing stops at the first failure, leaving earlier
         * files PROCESSED and later ones unchanged, and the error message is thrown as
         * SyncFailureException.
         */
        private fun deleteFiles(
            filesList: List<SyncContentFile>,
            formFactor: ConsumerDeviceFormFactor
        ) {
            filesList.forEach { contentFile ->
                val result = resultSink.process(File(contentFile.filePath), formFactor)
                when (result) {
                    is ApiResult.Success -> {
                        DownloadLog.log(
                            TAG,
                            "Id: ${contentFile.syncId}"
                        )
                        syncObjectDataSource.updateStatus(contentFile.syncId, SyncObjectStatus.PROCESSED, null)
                    }
                    is ApiResult.Failure -> {
                        throw SyncFailureException(result.error.message.toString())
                    }
                }
            }
        }

    companion object {
        /**
         * Tag shared by every log call in this class.
         */
        private const val TAG = "DownloadBlacklistedFormFactorsRepository"
    }
}
