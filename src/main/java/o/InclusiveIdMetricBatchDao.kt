/*
 * Declares suspend access to stored InclusiveIdMetricBatchEntity rows: insert, list update and
 * delete, and lookups by batch state, upload id and uuid. The default methods only forward to
 * these, so saveBatches updates existing rows through update rather than inserting,
 * findBatchesByIds matches upload ids and loadBatches matches uuids.
 */
package o

import com.sylatix.compass.data.datasource.local.entity.InclusiveIdMetricBatchState

interface InclusiveIdMetricBatchDao {
    suspend fun insert(item: InclusiveIdMetricBatchEntity)

    suspend fun delete(items: List<InclusiveIdMetricBatchEntity>)

    suspend fun update(items: List<InclusiveIdMetricBatchEntity>)

    suspend fun getByState(state: InclusiveIdMetricBatchState): List<InclusiveIdMetricBatchEntity>

    suspend fun getByUploadIds(uploadIds: List<String>): List<InclusiveIdMetricBatchEntity>

    suspend fun getByUuids(uuids: List<String>): List<InclusiveIdMetricBatchEntity>

    suspend fun saveBatch(batches: InclusiveIdMetricBatchEntity) = insert(batches)

    suspend fun saveBatches(batches: List<InclusiveIdMetricBatchEntity>) = update(batches)

    suspend fun getBatchesByState(state: InclusiveIdMetricBatchState): List<InclusiveIdMetricBatchEntity> = getByState(state)

    suspend fun deleteBatches(batches: List<InclusiveIdMetricBatchEntity>) = delete(batches)

    suspend fun findBatchesByIds(ids: List<String>): List<InclusiveIdMetricBatchEntity> = getByUploadIds(ids)

    suspend fun loadBatches(keys: List<String>): List<InclusiveIdMetricBatchEntity> = getByUuids(keys)
}
