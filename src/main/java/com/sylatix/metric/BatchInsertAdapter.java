/*
 * Room insertion adapter that writes each BatchEntity as one batch_table row; bind fills the five
 * placeholders in the column order of createQuery.
 */
package com.sylatix.metric;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sylatix.metric.data.database.MetricDatabase;

/**
 * Insert Adapter for [BatchEntity]
 */
public final class BatchInsertAdapter extends EntityInsertionAdapter<Object> {
    @Override
    public final String createQuery() {
        // OR IGNORE skips a row that would break a table constraint instead of failing, and nullif
        // turns a bound id of 0 into NULL.
        return "INSERT OR IGNORE INTO `batch_table` (`batch_number`,`batch_id`,`previous_batch_id`,`next_batch_id`,`id`) VALUES (?,?,?,?,nullif(?, 0))";
    }

    public BatchInsertAdapter(MetricDatabase database) {
        super(database);
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object item) {
        BatchEntity entity = (BatchEntity) item;
        statement.bindLong(1, entity.batchNumber);
        statement.bindString(2, entity.batchID);
        // A null previousBatchID is stored as SQL NULL.
        if (entity.previousBatchID == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, entity.previousBatchID);
        }
        statement.bindString(4, entity.nextBatchID);
        statement.bindLong(5, entity.id);
    }
}
