/*
 * Room update adapter that writes every column of a BatchEntity to the batch_table row that has
 * the same id. UPDATE OR REPLACE makes SQLite replace a conflicting row instead of failing on a
 * constraint violation.
 */
package com.sylatix.metric;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sylatix.metric.data.database.MetricDatabase;

public final class BatchUpdateAdapter extends EntityDeletionOrUpdateAdapter<Object> {
    public BatchUpdateAdapter(MetricDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "UPDATE OR REPLACE `batch_table` SET `batch_number` = ?,`batch_id` = ?,`previous_batch_id` = ?,`next_batch_id` = ?,`id` = ? WHERE `id` = ?";
    }

    @Override
    public final void bind(final SupportSQLiteStatement statement, final Object object) {
        BatchEntity entity = (BatchEntity) object;
        // Parameters 1 to 5 are the SET values in column order, and parameter 6 is the WHERE key,
        // which is why the id is bound twice.
        statement.bindLong(1, entity.batchNumber);
        statement.bindString(2, entity.batchID);
        String previousBatchID = entity.previousBatchID;
        // previous_batch_id is the only column bound as SQL NULL when the field is null.
        if (previousBatchID == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, previousBatchID);
        }
        statement.bindString(4, entity.nextBatchID);
        statement.bindLong(5, entity.id);
        statement.bindLong(6, entity.id);
    }
}
