/*
 * Callable that loads one batch row together with its metrics inside a single database
 * transaction. A first pass over the cursor gathers every distinct row id into a LongSparseArray
 * of empty lists, which is handed to getMetricsByBatchIds; the cursor is then rewound and only its
 * first row becomes a BatchEntity, paired as a BatchWithMetrics with the list stored under that
 * row's id. A result with no rows raises an exception instead of returning null.
 */
package com.sylatix.metric;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.rxjava3.EmptyResultSetException;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;


public final class BatchWithMetadataQuery implements Callable {
    public final MetricDao database;
    public final RoomSQLiteQuery query;

    public BatchWithMetadataQuery(MetricDao batchDao, RoomSQLiteQuery sqlQuery) {
        this.database = batchDao;
        this.query = sqlQuery;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        // The batch read and the metric lookup share this transaction; it is marked successful
        // only after a result exists, so any throw ends it without a commit.
        this.database.database.beginTransaction();
        Object result;
        try {
            RoomDatabase roomDatabase = this.database.database;
            RoomSQLiteQuery sqlQuery = this.query;
            // Stays null when the previous_batch_id column holds SQL NULL.
            String previousBatchId = null;
            result = null;
            Cursor cursor = DBUtil.query(roomDatabase, sqlQuery, true, null);
            try {
                int batchNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "batch_number");
                int batchIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "batch_id");
                int previousBatchIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "previous_batch_id");
                int nextBatchIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "next_batch_id");
                int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                // metrics of each batch, keyed by the batch row id
                LongSparseArray metricsByBatch = new LongSparseArray<>();
                while (cursor.moveToNext()) {
                    long key = cursor.getLong(idIndex);
                    // A repeated id keeps the list created first, so each id maps to exactly one
                    // list.
                    if (metricsByBatch.indexOfKey(key) < 0) {
                        metricsByBatch.put(key, new ArrayList());
                    }
                }
                // Rewinds to before the first row, since the key-collection pass left the cursor
                // past the end.
                cursor.moveToPosition(-1);
                this.database.getMetricsByBatchIds(metricsByBatch);
                if (cursor.moveToFirst()) {
                    long batchNumber = cursor.getLong(batchNumberIndex);
                    String batchId = cursor.getString(batchIdIndex);
                    if (!cursor.isNull(previousBatchIdIndex)) {
                        previousBatchId = cursor.getString(previousBatchIdIndex);
                    }
                    String nextBatchId = cursor.getString(nextBatchIdIndex);
                    long id = cursor.getLong(idIndex);
                    BatchEntity batch = new BatchEntity(batchNumber, batchId, previousBatchId, nextBatchId, id);
                    // The list comes from the same map passed to getMetricsByBatchIds, looked up
                    // again with this row's id.
                    ArrayList metrics = (ArrayList) metricsByBatch.get(cursor.getLong(idIndex));
                    result = new BatchWithMetrics(batch, metrics);
                }
                // With no rows the exception message carries the query's SQL, falling back to
                // IllegalStateException when the SQL is null.
                if (result == null) {
                    StringBuilder message = new StringBuilder().append("Query returned empty result set: ");
                    String sql = this.query.getSql();
                    if (sql != null) {
                        throw new EmptyResultSetException(message.append(sql).toString());
                    }
                    throw new IllegalStateException("Required value was null.");
                }
                this.database.database.setTransactionSuccessful();
            } finally {
                cursor.close();
            }
        } finally {
            this.database.database.endTransaction();
        }
        return result;
    }

    @Override
    public final void finalize() {
        this.query.release();
    }
}
