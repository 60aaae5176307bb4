package o

import com.sylatix.compass.data.datasource.local.entity.InclusiveIdMetricBatchState

/**
 * Every method here suspends, so it can only be called from a coroutine or from another suspend
 * function.
 */
interface InclusiveIdMetricBatchDao {
    suspend fun saveBatch(batches: InclusiveIdMetricBatchEntity)

    suspend fun saveBatches(batches: List<InclusiveIdMetricBatchEntity>)

    suspend fun getBatchesByState(state: InclusiveIdMetricBatchState): List<InclusiveIdMetricBatchEntity>

    suspend fun deleteBatches(batches: List<InclusiveIdMetricBatchEntity>)

    suspend fun findBatchesByIds(ids: List<String>): List<InclusiveIdMetricBatchEntity>

    suspend fun loadBatches(keys: List<String>): List<InclusiveIdMetricBatchEntity>
}
