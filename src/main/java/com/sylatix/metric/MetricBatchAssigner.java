/*
 * RxJava function that takes a list of unassigned metric ids and groups them into stored batches
 * of batchSize each. For every full chunk it reads the current batch ids and counter from the
 * SharedPreferences behind MetricStorage and inserts a BatchEntity row. It then points the chunk's
 * metric rows at the new row id and rotates the stored ids, so the next chunk gets a fresh batch.
 * Ids beyond the last full chunk stay unassigned for a later call. It returns Unit, so callers use
 * it only for its side effects.
 */
package com.sylatix.metric;

import android.content.SharedPreferences;

import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;

import io.reactivex.rxjava3.functions.Function;
import o.zzfr;

public final class MetricBatchAssigner implements Function {
    /**
     * Number of metric ids per batch; a value of zero makes apply throw ArithmeticException at the
     * division.
     */
    public final int batchSize;
    public final MetricManagerImpl metricRepository;

    public MetricBatchAssigner(int batchSize, MetricManagerImpl metricManagerImpl) {
        this.batchSize = batchSize;
        this.metricRepository = metricManagerImpl;
    }

    @Override
    public final Object apply(Object obj) {
        List list = (List) obj;
        if (list == null) {
            throw zzfr.values(new NullPointerException(zzfr.HWType("unassignedMetricIDs")), zzfr.class.getName());
        } else if (list.size() / this.batchSize > 0) {
            // With size 10, chunked turns 25 ids into lists of 10, 10 and 5; the loop reads only
            // indexes 0 and 1.
            List chunks = CollectionsKt.chunked(list, this.batchSize);
            int size = list.size() / this.batchSize;
            int i = 0;
            // Only full chunks are assigned to a new batch
            while (i < size) {
                BatchMetadataManager batchMetadataManager = this.metricRepository.batchMetadataManager;
                // The previous id can be null for the first batch, because BatchMetadataManager
                // writes only the current and next ids. The current and next ids must exist, or
                // the throw path is taken.
                String previousBatchId = ((SharedPreferences) batchMetadataManager.batchMetadataRepository.lazyKeystoreManager.getValue()).getString("PREVIOUS_BATCH_ID", (String) null);
                String currentBatchId = ((SharedPreferences) batchMetadataManager.batchMetadataRepository.lazyKeystoreManager.getValue()).getString("CURRENT_BATCH_ID", (String) null);
                if (currentBatchId == null) {
                    throw zzfr.values(new NullPointerException(), zzfr.class.getName());
                }
                String nextBatchId = ((SharedPreferences) batchMetadataManager.batchMetadataRepository.lazyKeystoreManager.getValue()).getString("NEXT_BATCH_ID", (String) null);
                if (nextBatchId == null) {
                    throw zzfr.values(new NullPointerException(), zzfr.class.getName());
                }
                // A missing counter reads as 1, the same start value that BatchMetadataManager
                // writes.
                long batchNumber = ((SharedPreferences) batchMetadataManager.batchMetadataRepository.lazyKeystoreManager.getValue()).getLong("BAY_NUMBER_KEY", 1);
                new BatchMetadata(previousBatchId, currentBatchId, nextBatchId, batchNumber);
                BaseDao baseDao = this.metricRepository.batchRepository.batchDao;
                // The argument order here is number, current, previous, next, which differs from
                // BatchMetadata's order, so check the constructor before reordering anything.
                BatchEntity batchEntity = new BatchEntity(batchNumber, currentBatchId, previousBatchId, nextBatchId, 0);
                MetricDao metricDao = (MetricDao) baseDao;
                metricDao.database.assertNotSuspendingTransaction();
                // The batch insert commits in its own transaction before the metric update starts,
                // so the two writes are not one atomic step.
                metricDao.database.beginTransaction();
                long insertAndReturnId;
                try {
                    // Metric rows store the returned row id as batch_id, not the UUID.
                    insertAndReturnId = metricDao.batchDao.insertAndReturnId(batchEntity);
                    metricDao.database.setTransactionSuccessful();
                } finally {
                    metricDao.database.endTransaction();
                }
                MetricDaoHolder metricDaoHolder = this.metricRepository.metricRepository;
                List ids = (List) chunks.get(i);
                if (ids == null) {
                    throw zzfr.values(new NullPointerException(zzfr.HWType("ids")), zzfr.class.getName());
                }
                MetricDaoImpl metricDaoImpl = (MetricDaoImpl) metricDaoHolder.metricDao;
                metricDaoImpl.database.assertNotSuspendingTransaction();
                StringBuilder sb = new StringBuilder();
                sb.append("UPDATE metric_table SET batch_id = ");
                sb.append("?");
                sb.append(" WHERE id IN(");
                // Adds one placeholder per id; with 3 ids the SQL becomes UPDATE metric_table SET
                // batch_id = ? WHERE id IN(?,?,?).
                StringUtil.appendPlaceholders(sb, ids.size());
                sb.append(")");
                SupportSQLiteStatement statement = metricDaoImpl.database.compileStatement(sb.toString());
                statement.bindLong(1, insertAndReturnId);
                Iterator it = ids.iterator();
                // SQLite binding is 1-based and index 1 holds the batch row id, so the metric ids
                // bind from index 2 upward.
                int argIndex = 2;
                while (it.hasNext()) {
                    // Each element must be a Long; any other element type fails the cast.
                    statement.bindLong(argIndex, ((Long) it.next()).longValue());
                    argIndex++;
                }
                metricDaoImpl.database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    metricDaoImpl.database.setTransactionSuccessful();
                } finally {
                    metricDaoImpl.database.endTransaction();
                }
                // Rotate the batch ids: current becomes previous, next becomes current
                MetricStorage metricStorage = this.metricRepository.batchMetadataManager.batchMetadataRepository;
                // Example of the rotation: previous A, current B and next C become previous B,
                // current C, a fresh next D, and the counter one higher.
                String oldCurrentBatchId = ((SharedPreferences) metricStorage.lazyKeystoreManager.getValue()).getString("CURRENT_BATCH_ID", (String) null);
                if (oldCurrentBatchId == null) {
                    throw zzfr.values(new NullPointerException(), zzfr.class.getName());
                }
                SharedPreferences previousPrefs = (SharedPreferences) metricStorage.lazyKeystoreManager.getValue();
                zzfr.valueOf(previousPrefs, "");
                SharedPreferences.Editor previousEditor = previousPrefs.edit();
                // Each key is committed on its own, so an exception part way through leaves the
                // stored ids only partly rotated.
                previousEditor.putString("PREVIOUS_BATCH_ID", oldCurrentBatchId);
                previousEditor.commit();
                String oldNextBatchId = ((SharedPreferences) metricStorage.lazyKeystoreManager.getValue()).getString("NEXT_BATCH_ID", (String) null);
                if (oldNextBatchId == null) {
                    throw zzfr.values(new NullPointerException(), zzfr.class.getName());
                }
                SharedPreferences currentPrefs = (SharedPreferences) metricStorage.lazyKeystoreManager.getValue();
                zzfr.valueOf(currentPrefs, "");
                SharedPreferences.Editor currentEditor = currentPrefs.edit();
                currentEditor.putString("CURRENT_BATCH_ID", oldNextBatchId);
                currentEditor.commit();
                // The counter goes from n to n+1; if the key is missing it reads as 1, so 2 is
                // stored.
                long bayNumber = ((SharedPreferences) metricStorage.lazyKeystoreManager.getValue()).getLong("BAY_NUMBER_KEY", 1);
                SharedPreferences bayPrefs = (SharedPreferences) metricStorage.lazyKeystoreManager.getValue();
                zzfr.valueOf(bayPrefs, "");
                SharedPreferences.Editor bayEditor = bayPrefs.edit();
                bayEditor.putLong("BAY_NUMBER_KEY", bayNumber + 1);
                bayEditor.commit();
                // The new next id is a fresh random UUID, generated only after the old next id has
                // become the current one.
                String uuid = UUID.randomUUID().toString();
                zzfr.valueOf(uuid, "");
                if (uuid == null) {
                    throw zzfr.values(new NullPointerException(zzfr.HWType("uuid")), zzfr.class.getName());
                }
                SharedPreferences nextPrefs = (SharedPreferences) metricStorage.lazyKeystoreManager.getValue();
                zzfr.valueOf(nextPrefs, "");
                SharedPreferences.Editor nextEditor = nextPrefs.edit();
                nextEditor.putString("NEXT_BATCH_ID", uuid);
                nextEditor.commit();
                i++;
            }
        }
        // Also returned when fewer than batchSize ids arrive and nothing was assigned.
        return Unit.INSTANCE;
    }
}
