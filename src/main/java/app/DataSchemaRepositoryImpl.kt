/*
 * Brings locally stored data schemas up to date with the active schema versions of enabled
 * programs, and reads stored schemas back. updateDataSchemas gathers the enabled program ids and
 * looks up each program's info and stored schema version. It keeps only the programs whose schema
 * is out of date, then downloads those concurrently. Each successful download is written through
 * the local DAO, and an AtomicBoolean shared by the download coroutines records whether any
 * download failed. getDataSchema maps a stored entity to the domain model, and getAliasDeviceId
 * supplies the device id sent with every request.
 */
package app

import com.sylatix.compass.data.datasource.local.entity.ProgramInfoEntity
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import o.ApiResult

class DataSchemaRepositoryImpl(
    private val dataSchemaDataSource: DataSchemaDataSource,
    private val remoteDataSchemaSource: RemoteDataSchemaSource,
    private val programConfigurationsDataSource: ProgramConfigurationsDataSource,
    private val mDeviceConfigDataSource: DeviceConfigDataSource,
    private val programInfoDataSource: ProgramInfoDataSource,
) : DataSchemaRepository {

    override suspend fun updateDataSchemas(): ApiResult<Boolean> {
        val programIdList = getProgramIds()
        // Both lists grow together, and only when program info exists, so index n in each refers
        // to the same program; filterSchemaActiveVersions relies on this alignment.
        val programSchemaActiveVersionList: MutableList<ProgramInfoEntity> = ArrayList()
        val schemaVersionList: MutableList<String?> = ArrayList()
        for (i in programIdList) {
            val programInfoEntity: ProgramInfoEntity? = programInfoDataSource.getProgramInfo(i)
            programInfoEntity?.let {
                programSchemaActiveVersionList.add(it)
                schemaVersionList.add(dataSchemaDataSource.dataSchemaDao.getSchemaVersion(i))
            }
        }
        Logger.debug(
            TAG,
            "programIdList: $programIdList | schemaVersionList: $schemaVersionList | programSchemaActiveVersionList: $programSchemaActiveVersionList"
        )
        return downloadDataSchemas(
            filterSchemaActiveVersions(
                schemaVersionList,
                programSchemaActiveVersionList
            )
        )
    }

    // Keeps the programs whose stored schema version is missing or differs from the active one.
    private fun filterSchemaActiveVersions(
        schemaVersionList: List<String?>,
        programSchemaActiveVersionList: MutableList<ProgramInfoEntity>
    ) = programSchemaActiveVersionList.filterIndexed { index, i ->
        val schemaVersion = schemaVersionList[index]
        // Example: stored versions [null, "2"] against active versions ["1", "2"] keep only the
        // first program, because the second already matches.
        schemaVersion == null || schemaVersion != i.schemaActiveVersion
    }.map { it.id }

    private suspend fun downloadDataSchemas(programIdList: List<String>): ApiResult<Boolean> {
        // When nothing is out of date, no device id is read and no request is sent.
        if (programIdList.isEmpty()) {
            return ApiResult.Success(true)
        }
        // The download coroutines share this flag, and it only ever changes from true to false, so
        // it ends false if at least one download failed.
        val operationResult = AtomicBoolean(true)
        val asyncResults = mutableListOf<Deferred<ApiResult<Boolean>>>()
        // The alias id is read once before launching, so every request carries the same value.
        val aliasDeviceId = getAliasDeviceId()
        // coroutineScope returns only after every launched download has finished, so the flag is
        // final when it is read below.
        coroutineScope {
            for (i in programIdList.indices) {
                asyncResults.add(async {
                    val request = DataSchemaRequest(aliasDeviceId, programIdList[i])
                    val result = remoteDataSchemaSource.personalize(request)
                    val personalizeResult = handleDownloadResult(result)
                    if (personalizeResult !is ApiResult.Success) {
                        operationResult.set(false)
                    }
                    return@async personalizeResult
                })
            }
            asyncResults.awaitAll()
        }
        // The result is always Success; a partial failure shows only as a false payload, never as
        // a Failure.
        return ApiResult.Success(operationResult.get())
    }

    private fun handleDownloadResult(result: ApiResult<DataSchemaResponse>): ApiResult<Boolean> {
        return try {
            when (result) {
                is ApiResult.Success -> {
                    // A null payload throws here, and the catch below turns it into a Failure, as
                    // it does for decoding or insert exceptions.
                    with(result.data!!) {
                        dataSchemaDataSource.dataSchemaDao.insert(
                            DataSchemaEntity(
                                id = id,
                                programGuid = programGuid,
                                programId = programId,
                                schemaContent = String(
                                    EncodingUtils.decode(
                                        encodedContent
                                    )
                                ),
                                schemaName = schemaName,
                                schemaVersion = schemaVersion,
                                schemaType = schemaType
                            )
                        )
                    }
                    ApiResult.Success(true)
                }

                is ApiResult.Failure -> {
                    val errorMsg = result.errorInfo.message()
                    Logger.error(TAG, "Error Downloading Data Schema: $errorMsg")
                    // Both failure paths report code 100 together with the message, so callers see
                    // the same shape whatever the cause.
                    ApiResult.Failure(ValidationResult(100, errorMsg))
                }
            }
        } catch (e: Exception) {
            val errorMsg = "Error Downloading Data Schema: ${e.localizedMessage}"
            Logger.error(TAG, errorMsg, e)
            ApiResult.Failure(ValidationResult(100, errorMsg))
        }
    }

    private fun getProgramIds(): List<String> {
        return programConfigurationsDataSource
            .getAll()
            .filter { it.programSpaceConfig?.enabled == true }
            .map { it.programId }
    }

    override fun getDataSchema(programGuid: String): DataSchema? {
        return dataSchemaDataSource
            .dataSchemaDao
            .getDataSchema(programGuid)
            ?.let {
                DataSchema(
                    id = it.id,
                    programGuid = it.programGuid,
                    programId = it.programId,
                    schemaContent = it.schemaContent,
                    schemaName = it.schemaName,
                    schemaVersion = it.schemaVersion,
                    schemaType = it.schemaType
                )
            }
    }

    override fun getAliasDeviceId(): String {
        // If no device config entity exists, the ?. call yields null and toString turns it into
        // the text "null", so a String is always returned.
        return mDeviceConfigDataSource.deviceConfigDao.getEntity()?.aliasDeviceId.toString()
    }

    companion object {
        private const val TAG = "DataSchemaRepositoryImpl"
    }

}
