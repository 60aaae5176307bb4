/*
 * Implements MetricManager on top of Room DAOs. Single metrics are inserted with no batch,
 * createBatches groups the unbatched rows, and batches are read back as MetricContainer values
 * that can be serialized to JSON strings and later deleted by id. Reads, batching and
 * serialization return lazy RxJava sources whose queries run on subscription, and most of them are
 * passed through optional hooks from values.valueOf when one is set. buildMetricContainer shapes a
 * loaded batch with a device name, metadata and a checksum, while deleteBatches first turns
 * encrypted, URL-safe Base64 ids into plain UUID strings.
 */
package com.sylatix.metric

import androidx.room.RoomSQLiteQuery
import androidx.room.util.appendPlaceholders
import com.sylatix.core.extensions.Base64Helper
import com.sylatix.metric.data.model.Metric
import com.sylatix.metric.data.model.MetricContainer
import com.sylatix.metric.domain.manager.metric.MetricManager
import io.reactivex.rxjava3.core.Single
import o.`IObjectWrapper$Stub`
import io.reactivex.rxjava3.internal.operators.completable.CompletableFromSingle
import o.NamedThreadFactory
import o.decodeUrlSafe
import io.reactivex.rxjava3.internal.operators.single.SingleFromCallable
import io.reactivex.rxjava3.internal.operators.single.SingleMap
import o.getRemoteVersion
import io.reactivex.rxjava3.internal.functions.ObjectHelper
import io.reactivex.rxjava3.core.Completable
import o.values
import java.nio.ByteBuffer
import com.sylatix.metric.MetricsMetadataMapper.toMetricsMetadata
import com.sylatix.metric.MetricDaoImpl as MetricTableDaoImpl
import com.sylatix.metric.MetricDao as BatchTableDaoImpl
import com.sylatix.metric.BatchWithMetrics as ExpandedEntity
import com.sylatix.metric.BatchIdsQuery as UnbatchedMetricIdsCallable
import com.sylatix.metric.MetricBatchAssigner as BatchCreationMapper
import com.sylatix.metric.MetricContainerSerializer as MetricContainerSerializationMapper
import com.sylatix.metric.BatchMetricContainerMapper as MetricContainerMapper
import com.sylatix.metric.BatchWithMetadataQuery as BatchByIdCallable
import com.sylatix.metric.BatchWithMetricsQuery as BatchesByIdsCallable
import com.sylatix.metric.BatchMetricsMapper as MetricContainerListMapper
import com.sylatix.metric.StringListQuery as BatchIdsCallable
import com.sylatix.metric.BatchDeleteCallable as DeleteBatchesCallable
import java.security.NoSuchAlgorithmException
import java.util.Objects
import java.util.UUID
import java.util.concurrent.Callable

class MetricManagerImpl(
    @JvmField val metricRepository: MetricDaoHolder,
    @JvmField val batchRepository: BatchDaoHolder,
    @JvmField val batchMetadataManager: BatchMetadataManager,
    val cryptoManager: FernetHolder,
    val deviceMetadataRepository: DeviceInfo
) : MetricManager {

    /**
     * Built on first use and then shared by every serialization call.
     */
    private val json by lazy(JsonInstanceFactory)

    override fun saveMetric(metric: Metric) {
        // The DAOs are cast to their concrete Room classes so their database and insertion adapter
        // can be used directly; any other implementation fails here with ClassCastException.
        val dao = metricRepository.metricDao
        // A null batch id keeps the row matched by the batch_id is null query in createBatches, so
        // it joins the next batch.
        val entity = MetricEntity(metric, null, 0L)
        val metricDao = dao as MetricTableDaoImpl
        // The insert runs synchronously on the caller's thread, and this check throws if a
        // suspending Room transaction is already open.
        metricDao.database.assertNotSuspendingTransaction()
        metricDao.database.beginTransaction()
        try {
            metricDao.insertionAdapter.insertAndReturnId(entity)
            // Marking success before endTransaction commits the insert; if insertAndReturnId
            // throws, the finally block ends the transaction without it and the row is rolled
            // back. The returned row id is discarded.
            metricDao.database.setTransactionSuccessful()
        } finally {
            metricDao.database.endTransaction()
        }
    }

    override fun createBatches(batchSize: Int): Completable {
        val metricDao = metricRepository.metricDao as MetricTableDaoImpl
        // The query has no placeholders, so zero arguments are declared, and it selects every
        // metric not yet assigned to a batch.
        val query = RoomSQLiteQuery.acquire("SELECT id FROM metric_table WHERE batch_id is null", 0)
        // SingleFromCallable defers the query until subscription, so calling createBatches alone
        // reads and changes nothing.
        val unbatchedIds = Single.wrap(SingleFromCallable(UnbatchedMetricIdsCallable(metricDao, query)))
        // The mapper receives the unbatched id list together with batchSize and this manager.
        val mapper = BatchCreationMapper(batchSize, this)
        Objects.requireNonNull(mapper, "mapper is null")
        val mapped: Single<*> = SingleMap<Any, Any>(unbatchedIds, mapper)
        // Let an installed assembly hook wrap the mapped source
        val sourceHook = values.valueOf.`_init_$lambda$3`
        val hooked = if (sourceHook != null) values.valueOf.values(sourceHook, mapped) as Single<*> else mapped
        // CompletableFromSingle drops the mapped value and reports only completion or an error
        // from the query or the mapper.
        var completable: Completable = CompletableFromSingle(hooked)
        val resultHook = values.valueOf.`ActivityViewModelLazyKt$viewModels$1`
        if (resultHook != null) {
            completable = values.valueOf.values(resultHook, completable) as Completable
        }
        return completable
    }

    override fun serializeMetricContainer(metricContainer: MetricContainer): Single<String> =
        Single.fromCallable(Callable { json.encodeToString(MetricContainer.serializer(), metricContainer) })

    override fun serializeMetricContainers(metricContainers: List<MetricContainer>): Single<List<String>> {
        // The list is wrapped as a source of elements, and each element goes through a mapper
        // built with this manager.
        val containers = decodeUrlSafe.valueOf(metricContainers)
        val mapper = MetricContainerSerializationMapper(this)
        Objects.requireNonNull(mapper, "mapper is null")
        var serialized: decodeUrlSafe<String> = NamedThreadFactory(containers, mapper, false)
        // Let an installed assembly hook wrap the serialized source
        val sourceHook = values.valueOf.`$r8$lambda$ibk6u1HK7J3AWKL_Wn934v2UVI8`
        if (sourceHook != null) {
            serialized = values.valueOf.values(sourceHook, serialized) as decodeUrlSafe<String>
        }
        // verifyPositive throws IllegalArgumentException for zero or less; 16 passes and is then
        // given as the capacity hint to the step that gathers the results into a single list.
        ObjectHelper.verifyPositive(16, "capacityHint")
        var result: Single<List<String>> = `IObjectWrapper$Stub`(serialized, 16)
        val resultHook = values.valueOf.`_init_$lambda$3`
        if (resultHook != null) {
            result = values.valueOf.values(resultHook, result) as Single<List<String>>
        }
        return result
    }

    override fun getMetricContainer(uuid: String): Single<MetricContainer> {
        val batchDao = batchRepository.batchDao as BatchTableDaoImpl
        val query = RoomSQLiteQuery.acquire("SELECT * FROM batch_table WHERE batch_id = ?", 1)
        // One placeholder, bound at 1-based index 1 to the requested id.
        query.bindString(1, uuid)
        val batch = Single.wrap(SingleFromCallable(BatchByIdCallable(batchDao, query)))
        val mapper = MetricContainerMapper(this)
        Objects.requireNonNull(mapper, "mapper is null")
        // The loaded batch row becomes a MetricContainer through a mapper built with this manager.
        var container: Single<MetricContainer> = getRemoteVersion(batch, mapper)
        // Let an installed assembly hook wrap the result
        val assemblyHook = values.valueOf.`_init_$lambda$3`
        if (assemblyHook != null) {
            container = values.valueOf.values(assemblyHook, container) as Single<MetricContainer>
        }
        return container
    }

    override fun getMetricContainers(uuids: List<String>): Single<List<MetricContainer>> {
        val batchDao = batchRepository.batchDao as BatchTableDaoImpl
        val builder = StringBuilder()
        builder.append("SELECT * FROM batch_table WHERE batch_id IN (")
        val size = uuids.size
        // Appends one placeholder per id
        appendPlaceholders(builder, size)
        // For three ids the SQL ends in IN (?,?,?) with an argument count of 3. An empty list
        // yields IN () with no arguments.
        val query = RoomSQLiteQuery.acquire(builder.append(")").toString(), size)
        // SQLite bind indexes start at 1, so ids are bound at 1, 2, 3 in list order.
        var index = 1
        for (uuid in uuids) {
            query.bindString(index, uuid)
            index++
        }
        val batches = Single.wrap(SingleFromCallable(BatchesByIdsCallable(batchDao, query)))
        val mapper = MetricContainerListMapper(this)
        Objects.requireNonNull(mapper, "mapper is null")
        var containers: Single<List<MetricContainer>> = getRemoteVersion(batches, mapper)
        // Let an installed assembly hook wrap the result
        val assemblyHook = values.valueOf.`_init_$lambda$3`
        if (assemblyHook != null) {
            containers = values.valueOf.values(assemblyHook, containers) as Single<List<MetricContainer>>
        }
        return containers
    }

    override fun getBatches(): Single<List<String>> {
        val batchDao = batchRepository.batchDao as BatchTableDaoImpl
        // Returns every batch id in the table, unfiltered; the unchecked cast relies on the
        // callable producing strings.
        val query = RoomSQLiteQuery.acquire("SELECT batch_id FROM batch_table", 0)
        val callable = BatchIdsCallable(batchDao, query)
        @Suppress("UNCHECKED_CAST")
        return Single.wrap(SingleFromCallable(callable)) as Single<List<String>>
    }

    /**
     * Delegates with a one-element list, so the Int comes from the same deletion path as for many
     * ids.
     */
    override fun deleteBatch(uuid: String) = deleteBatches(listOf(uuid))

    override fun deleteBatches(uuids: List<String>): Single<Int> {
        // Non-empty ids are encrypted UUIDs in URL-safe Base64
        val uuidsToDelete = uuids.map { encodedId ->
            if (encodedId.isNotEmpty()) ByteBuffer.wrap(cryptoManager.fernet.decrypt(Base64Helper.b64UrlDecodeToString(encodedId))).run {
                // The decrypted bytes are read as two consecutive big-endian longs, most then
                // least significant bits. For example, 1 and 2 give
                // 00000000-0000-0001-0000-000000000002. Fewer than 16 bytes throw
                // BufferUnderflowException, and bytes past the 16th are ignored.
                UUID(long, long).toString()
            } else encodedId
        }
        val batchDao = batchRepository.batchDao as BatchTableDaoImpl
        // Deletion is deferred to subscription and receives the plain UUID strings.
        return Single.fromCallable(DeleteBatchesCallable(batchDao, uuidsToDelete))
    }

    @Throws(NoSuchAlgorithmException::class)
    fun buildMetricContainer(metricIds: ExpandedEntity): MetricContainer {
        // The metrics keep the order of sortedMetrics, which fixes both the list in the container
        // and the checksum input.
        @Suppress("UNCHECKED_CAST") val metrics = metricIds.sortedMetrics as List<Metric>
        // deviceName joins manufacturer and model with a space and lowercases them, so Acme and X1
        // give acme x1. contentMD5 hashes the metric UUIDs concatenated without a separator, so
        // UUIDs a and b hash the string ab, and reordering the metrics changes the checksum.
        return MetricContainer(
            deviceName = "${deviceMetadataRepository.manufacturer} ${deviceMetadataRepository.model}".lowercase(),
            metricsMetadata = toMetricsMetadata(metricIds.toBatchIds()),
            contentMD5 = HashUtils.md5(metrics.joinToString(separator = "", transform = MetricUuidSelector)),
            metrics = metrics
        )
    }
}
