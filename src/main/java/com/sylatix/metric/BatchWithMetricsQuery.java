/*
 * Runs a Room query inside a transaction and returns one BatchWithMetrics per result row, loading
 * the metrics for all rows in a single batched call. The cursor is read twice: the first pass
 * collects distinct row ids into a LongSparseArray of empty lists, MetricDao.getMetricsByBatchIds
 * fills those lists, and the second pass builds each BatchEntity and pairs it with its list. The
 * transaction is committed only if both passes finish.
 */
package com.sylatix.metric;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.concurrent.Callable;


public final class BatchWithMetricsQuery implements Callable {
    public final MetricDao database;
    public final RoomSQLiteQuery query;

    public BatchWithMetricsQuery(MetricDao database, RoomSQLiteQuery query) {
        super();
        this.database = database;
        this.query = query;
    }

    @Override
    public final Object call() {
        AbstractCollection<BatchWithMetrics> result;
        this.database.database.beginTransaction();
        try {
            Cursor _cursor = DBUtil.query(this.database.database, this.query, true, null);
            try {
                // Each column index is resolved by name once, before any row is read, so the loops
                // below only do positional reads.
                int _cursorIndexOfBatchNumber = CursorUtil.getColumnIndex(
                        _cursor,
                        "batch_number"
                );
                int _cursorIndexOfBatchID = CursorUtil.getColumnIndex(
                        _cursor,
                        "batch_id"
                );
                int _cursorIndexOfPreviousBatchID = CursorUtil.getColumnIndex(
                        _cursor,
                        "previous_batch_id"
                );
                int _cursorIndexOfNextBatchID = CursorUtil.getColumnIndex(
                        _cursor,
                        "next_batch_id"
                );
                int _cursorIndexOfId = CursorUtil.getColumnIndex(
                        _cursor,
                        "id"
                );
                // One empty list per batch id, filled with its metrics by the DAO below.
                LongSparseArray _collectionBatchMetrics = new LongSparseArray();
                while (_cursor.moveToNext()) {
                    long _tmpKey = _cursor.getLong(_cursorIndexOfId);
                    // The check keeps the first list when several rows share an id, so those rows
                    // later receive the same list instance.
                    if (_collectionBatchMetrics.indexOfKey(_tmpKey) < 0) {
                        _collectionBatchMetrics.put(_tmpKey, new ArrayList());
                    }
                }
                // Rewinding to before the first row lets the second loop start again at row 0;
                // without it, the second loop would find the cursor already exhausted.
                _cursor.moveToPosition(-1);
                // This must run before the second pass, because that pass reads the lists this
                // call fills.
                this.database.getMetricsByBatchIds(_collectionBatchMetrics);
                // The capacity equals the row count, because the second pass adds exactly one item
                // per row.
                result = new ArrayList(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    long _tmpBatchNumber = _cursor.getLong(_cursorIndexOfBatchNumber);
                    String _tmpBatchID = _cursor.getString(_cursorIndexOfBatchID);
                    String _tmpPreviousBatchID = null;
                    // previous_batch_id is nullable, so a NULL column leaves the field null
                    // instead of reading it as a string.
                    if (!_cursor.isNull(_cursorIndexOfPreviousBatchID)) {
                        _tmpPreviousBatchID = _cursor.getString(_cursorIndexOfPreviousBatchID);
                    }
                    String _tmpNextBatchID = _cursor.getString(_cursorIndexOfNextBatchID);
                    long _tmpId = _cursor.getLong(_cursorIndexOfId);
                    BatchEntity _item_1 = new BatchEntity(
                            _tmpBatchNumber,
                            _tmpBatchID,
                            _tmpPreviousBatchID,
                            _tmpNextBatchID,
                            _tmpId
                    );
                    // The lookup uses the same id key as the first pass, so every row finds the
                    // list created for it.
                    ArrayList tmpMetricsCollection = (ArrayList)_collectionBatchMetrics.get(_cursor.getLong(_cursorIndexOfId));
                    BatchWithMetrics _item = new BatchWithMetrics(_item_1, tmpMetricsCollection);
                    result.add(_item);
                }
                // Marked successful inside the cursor's try block, so an exception during either
                // pass leaves the transaction to roll back.
                this.database.database.setTransactionSuccessful();
            } finally {
                // The cursor is closed before endTransaction in the outer finally runs.
                _cursor.close();
            }
        } finally {
            this.database.database.endTransaction();
        }
        return result;
    }

    @Override
    public final void finalize() {
        // Releasing the RoomSQLiteQuery when this callable is garbage-collected lets Room reuse
        // it. The query therefore stays valid for every call() made before that point.
        this.query.release();
    }
}
