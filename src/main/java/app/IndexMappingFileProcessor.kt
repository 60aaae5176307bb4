/*
 * For each remote file entry held by the sync status model, copies the downloaded index file into
 * its workspace directory under a generated name and inserts or updates the index record for that
 * modality, vendor, part and group. It then parses the mapping JSON, encrypts each guid and
 * inserts the mapping rows, and deletes the temporary files. A caught failure in copying, parsing
 * or inserting returns an ERROR response at once. Work already done for earlier entries is kept.
 * The public lists gather what each pass did and are never cleared, so a second call appends to
 * them.
 */
package app

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sylatix.compass.base.BaseResponse
import com.sylatix.compass.base.ResponseStatus
import com.sylatix.compass.data.datasource.local.entity.IdMappingEntity
import java.io.File
import java.io.StringReader
import java.text.SimpleDateFormat
import java.util.Locale
import o.DownloadedIndexFilesEntity as IndexFileRecord
import o.IdMappingStore as MappingDataSource
import o.IndexFileRepository as DownloadedIndexFilesDataSource
import workspace.WorkspaceManager

/**
 * IndexMappingFileProcessor Processes all the remote Index & Mapping files
 */
class IndexMappingFileProcessor(
  val mappingDataSource: MappingDataSource,
  val downloadedIndexFilesDataSource: DownloadedIndexFilesDataSource,
  private val syncObjectStatusModel: SyncObjectStatusModel,
  val workspaceManager: WorkspaceManager,
  private val dateTimeFormatter: DateTimeFormatter
) {
  /**
   * Read on first use inside processIndexFiles, outside any try block, so a null fileMetaData
   * throws there instead of returning an ERROR response.
   */
  private val remoteIndexFiles by lazy {
    syncObjectStatusModel.fileMetaData!!
  }
  val idMappings = arrayListOf<IdMappingEntity>()
  val savedFiles = mutableListOf<File>()
  /**
   * The first part is null for a newly inserted record. For an updated record it holds the kept
   * copy of the replaced index file and the remote directory it came from, paired with the record
   * as it was before the update.
   */
  val recordChanges = mutableListOf<Pair<Pair<File, File>?, IndexFileRecord>>()
  fun processIndexFiles(): BaseResponse {
    remoteIndexFiles.forEach {
      Logger.info(TAG, "Processing Index & Mapping Files for $it")
      val remoteDir = workspaceManager.remoteDir(groupId = it.groupId, modality = it.modality, vendor = it.vendor)

      // Move Remote Index File.
      val indexFile = try {
        val file = File(it.remoteIndexFilePath!!)
        // With syncId 7, partNumber 3 and source "a.idx", the name is "ID7-PN3-D<timestamp>.idx".
        // A source name without a dot gives an empty extension, so the name ends in a bare ".".
        val savedFile = workspaceManager.copyFileAs(
                source = file,
                dest = remoteDir,
                fileName = "ID${syncObjectStatusModel.syncId}" + "-PN${it.partNumber}-D${SimpleDateFormat(
                    DateTimeFormatter.fileTimestampFormat(), Locale.US).format(DateTimeFormatter.currentTimeMillis())}.${file.name.substringAfterLast(
                    '.',
                    ""
                )}"
              )

        savedFiles.add(savedFile)
        Logger.debug(TAG, "Moved remote index file to actual path")
        // This absolute path becomes the try's value and is stored as the record's filePath below.
        savedFile.absolutePath
      } catch (e: Exception) {
        Logger.error(TAG, "Exception copying remote index files", e)
        return BaseResponse().apply {
          responseStatus = ResponseStatus.ERROR
          message = "${e.message}"
        }
      }

      // Process Mapping and Index Files
      // Lookup for previous Index Records
      val previousRecord = downloadedIndexFilesDataSource.dao.findByModalityVendorPartAndGroup(it.modality, it.vendor, it.partNumber, it.groupId)

      // Records are unique by modality, vendor, part number and group, the four values passed to
      // the lookup.
      if (previousRecord == null) {
        // If Index Record does not exist, create and insert new Record
        Logger.info(
            TAG, "Got new Remote Index file for ${it.modality}, ${it.vendor}, ${it.partNumber}"
        )
        val recordId = downloadedIndexFilesDataSource.insert(
            IndexFileRecord(
                partNumber = it.partNumber,
                modality = it.modality,
                vendor = it.vendor,
                filePath = indexFile,
                groupId = it.groupId
            )
        )
        // Reads the row back by the returned id so that recordChanges holds the stored entity. The
        // !! throws if no row is found.
        val inserted = downloadedIndexFilesDataSource.getById(recordId)!!
        recordChanges.add(Pair(null, inserted))
      } else {
        // If exists
        // 1. Move old index into the directory of the temp index file
        // 2. delete older index file
        // 3. Update record with new index path
        Logger.info(
            TAG, "Found older remote index file for${it.modality}, ${it.vendor}, ${it.partNumber}"
        )
        val file = File(previousRecord.filePath)

        val tempIndexDir = File(it.remoteIndexFilePath!!).parentFile!!

        // The old index is copied into the temporary download directory before it is deleted, so a
        // copy remains and is listed in recordChanges.
        val oldIndexFile = workspaceManager.copyFile(file, tempIndexDir)

        workspaceManager.deleteFile(File(previousRecord.filePath))

        Logger.info(TAG, "Deleted older remote index file : ${previousRecord.filePath}")
        recordChanges.add(Pair(Pair(oldIndexFile, remoteDir), previousRecord))
        // Only filePath changes; every other field of the previous record is kept.
        downloadedIndexFilesDataSource.update(
            previousRecord.copy(
                filePath = indexFile
            )
        )
      }

      // Save mapping data
      val newMap: Map<String, String> = try {
        val type = object : TypeToken<Map<String, String>>() {}.type
        val fileContent = workspaceManager.readFileContent(it.mappingJsonFilePath!!)
        val parser = Gson()
        // If the file content is null, the cast of null to a non-null Map throws and the catch
        // returns ERROR. By then the index record has already been written.
        val typeToken = TypeToken.get(type)
        (if (fileContent != null) parser.fromJson(StringReader(fileContent), typeToken) else null) as Map<String, String>
      } catch (e: Exception) {
        Logger.debug(TAG, e.localizedMessage, e)
        return BaseResponse().apply {
          responseStatus = ResponseStatus.ERROR
          message = "${e.message}"
        }
      }

      // A non-numeric key ends this method with an error response. An empty map inserts
      // nothing and still succeeds.
      val mapped = try {
        newMap.map { entry ->
        val guid = entry.value
        IdMappingEntity(
            remoteId = entry.key.toInt(),
            partNumber = it.partNumber,
            modality = it.modality,
            vendor = it.vendor,
            guid = guid,
            groupId = it.groupId
        )
        }
      } catch (e: Exception) {
        Logger.error(TAG, "Exception while reading mapping keys", e)
        return BaseResponse().apply {
          responseStatus = ResponseStatus.ERROR
          message = "${e.message}"
        }
      }

      try {
        Logger.info(TAG, "Inserting Mapping Files in db")
        // Only the stored copies get encrypted guids. The plaintext entries in mapped are what
        // idMappings receives.
        val inserted = mappingDataSource.mIdMappingDao.insertSync(mapped.map { it.copy(guid = mappingDataSource.contentCryptoService.encryptAes(it.guid)) })
        // A null result counts as failure, as does any count that differs from the number of
        // parsed entries.
        if (inserted?.size != mapped.size) {
          return BaseResponse().apply {
            responseStatus = ResponseStatus.ERROR
            message = "Mapping Data Insert Failed"
          }
        }
      } catch (e: Exception) {
        Logger.error(TAG, "Exception while inserting mapping files", e)
        return BaseResponse().apply {
          responseStatus = ResponseStatus.ERROR
          message = "${e.message}"
        }
      }

      // Cleanup: Deleting temp Index and Mapping files
      workspaceManager.deleteFile(File(it.remoteIndexFilePath!!))
      // This point is reached only after a successful insert, so after any earlier error return
      // both temporary files stay on disk.
      workspaceManager.deleteFile(File(it.mappingJsonFilePath!!))
      Logger.debug(TAG, "Deleted temp index & mapping files")

      idMappings.addAll(mapped)
    }

    // Also returned when there are no remote file entries, in which case nothing is processed.
    return BaseResponse().apply {
      responseStatus = ResponseStatus.SUCCESS
    }
  }

  companion object {
    private const val TAG = "IndexMappingFileProcessor"
  }
}
