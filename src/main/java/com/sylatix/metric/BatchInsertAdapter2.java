/*
 * Room insertion adapter that writes a BatchEntity into batch_table, binding its fields in the
 * column order of the INSERT statement.
 */
package com.sylatix.metric;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sylatix.metric.data.database.MetricDatabase;

public final class BatchInsertAdapter2 extends EntityInsertionAdapter<Object> {
    public BatchInsertAdapter2(MetricDatabase metricDatabase) {
        super(metricDatabase);
    }

    @Override
    public final String createQuery() {
        // OR REPLACE swaps out any row with a clashing key, and nullif turns an id of 0 into NULL
        // so SQLite assigns the id, while a nonzero id such as 7 is written as given.
        return "INSERT OR REPLACE INTO `batch_table` (`batch_number`,`batch_id`,`previous_batch_id`,`next_batch_id`,`id`) VALUES (?,?,?,?,nullif(?, 0))";
    }

    @Override
    public final void bind(SupportSQLiteStatement sqlStatement, Object obj) {
        BatchEntity batchEntity2 = (BatchEntity) obj;
        sqlStatement.bindLong(1, batchEntity2.batchNumber);
        sqlStatement.bindString(2, batchEntity2.batchID);
        // Only previous_batch_id has a NULL branch; the other string columns are bound without
        // one.
        if (batchEntity2.previousBatchID == null) {
            sqlStatement.bindNull(3);
        } else {
            sqlStatement.bindString(3, batchEntity2.previousBatchID);
        }
        sqlStatement.bindString(4, batchEntity2.nextBatchID);
        sqlStatement.bindLong(5, batchEntity2.id);
    }
}
