package com.sylatix.metric;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.room.RoomDatabase;

import com.sylatix.metric.data.database.MetricDatabase;
import com.sylatix.metric.data.model.Metric;

import java.util.ArrayList;

import kotlin.Unit;

import kotlinx.serialization.json.Json;

import o.capturePropagationValues;
import o.valueOf;
import o.zzeb;
import o.zzfr;

/**
 * Holds the database and the batch insert adapter that MetricBatchAssigner uses to add batch rows.
 */
public final class MetricDao extends BaseDao {
    public final DatabaseHolder converters = new DatabaseHolder();
    public final BatchInsertAdapter2 batchDao;
    public final RoomDatabase database;

    public MetricDao(MetricDatabase metricDatabase) {
        this.database = metricDatabase;
        new BatchInsertAdapter(metricDatabase);
        this.batchDao = new BatchInsertAdapter2(metricDatabase);
        new BatchDeleteAdapter(metricDatabase);
        new BatchUpdateAdapter(metricDatabase);
    }

    /**
     * batchIds maps batch ids to lists. Each metric row whose batch_id is a key gets decoded and
     * added to that key's list. An empty map returns at once.
     */
    public final void getMetricsByBatchIds(LongSparseArray batchIds) {
        MetricEntity metricEntity;
        if (!((batchIds.size() == 0 ? 1 : 0) != 0)) {
            // 999 matches SQLite's long-standing default limit on bound parameters per statement.
            // Larger key sets are therefore split and handled by recursion.
            if (batchIds.size() > 999) {
                // Process large key sets in chunks of 999
                zzeb fetchChunk = (zzeb<LongSparseArray, Unit>) subset -> {
                    this.getMetricsByBatchIds(subset);
                    return Unit.INSTANCE;
                };
                if (batchIds == null) {
                    throw zzfr.values(new NullPointerException(zzfr.HWType("map")), zzfr.class.getName());
                }
                // The chunk is reused and cleared after each full flush. Its entries share the
                // caller's list objects, so rows fetched per chunk still land in the caller's
                // lists.
                LongSparseArray chunk = new LongSparseArray(999);
                int size = batchIds.size();
                int i = 0;
                int chunkCount = 0;
                while (i < size) {
                    chunk.put(batchIds.keyAt(i), batchIds.valueAt(i));
                    i++;
                    chunkCount++;
                    if (chunkCount == 999) {
                        fetchChunk.invoke(chunk);
                        chunk.clear();
                        chunkCount = 0;
                    }
                }
                // Flushes the remainder. With 2,500 keys, the loop sends two chunks of 999 and the
                // last 502 go here.
                if (chunkCount > 0) {
                    fetchChunk.invoke(chunk);
                    return;
                }
                return;
            }
            StringBuilder sb = new StringBuilder();
            sb.append("SELECT `metric`,`batch_id`,`id` FROM `metric_table` WHERE `batch_id` IN (");
            int count = batchIds.size();
            o.StringUtil.appendPlaceholders(sb, count);
            sb.append(")");
            capturePropagationValues query = capturePropagationValues.valueOf(sb.toString(), count + 0);
            int argIndex = 1;
            for (int i = 0; i < batchIds.size(); i++) {
                // SQL parameters are 1-based, so key i is bound to parameter i + 1.
                query.bindLong(argIndex, batchIds.keyAt(i));
                argIndex++;
            }
            Cursor cursor = valueOf.HWType(this.database, query, false, null);
            try {
                int batchIdColumn = valueOf.ReaderException(cursor, "batch_id");
                // Without a batch_id column nothing can be matched, and the lists are left
                // unchanged.
                if (batchIdColumn == -1) {
                    return;
                }
                while (cursor.moveToNext()) {
                    Long key = cursor.isNull(batchIdColumn) ? null : Long.valueOf(cursor.getLong(batchIdColumn));
                    if (key != null) {
                        ArrayList metrics = (ArrayList) batchIds.get(key.longValue());
                        if (metrics != null) {
                            String string = cursor.getString(0);
                            if (string != null) {
                                // Column 0 holds the metric as JSON. A null value there ends in an
                                // exception rather than a skipped row.
                                Metric metric = Json.Default.decodeFromString(Metric.Companion.serializer(), string);
                                Long batchId = cursor.isNull(1) ? null : Long.valueOf(cursor.getLong(1));
                                long id = cursor.getLong(2);
                                metricEntity = new MetricEntity(metric, batchId, id);
                            } else {
                                throw zzfr.values(new NullPointerException(zzfr.HWType("value")), zzfr.class.getName());
                            }
                        } else {
                            metricEntity = null;
                        }
                        if (metricEntity != null) {
                            metrics.add(metricEntity);
                        }
                    }
                }
            } finally {
                // Runs in finally, so the cursor is closed on the early return and when decoding
                // fails.
                cursor.close();
            }
        }
    }
}
